/*
 * Watches the graphic grid and keeps the category strip in step with it. While the host's
 * autoScrollEnabled flag is true, each scroll step reads the grid item at the leading edge. When
 * that position changes, the listener cancels the host's previous sync job and launches a new
 * SyncSelectedCategoryCoroutine. Reaching the idle scroll state sets the flag true again. The flag
 * and the job live on the host fragment, so every sync launch goes through host.job.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Job;

public final class VisibleItemScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Starts at -1, so the first scroll that finds a fully visible item always starts a sync.
     */
    public int lastVisiblePosition;
    public final BaseGraphicFragment host;

    public VisibleItemScrollListener(BaseGraphicFragment baseGraphicFragment) {
        this.host = baseGraphicFragment;
        this.lastVisiblePosition = -1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // 0 is SCROLL_STATE_IDLE, so syncing resumes once any scroll has come to rest.
        if (newState == 0) {
            this.host.autoScrollEnabled = true;
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int findFirstCompletelyVisibleItemPosition;
        GridLayoutManager gridLayoutManager;
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // When the host has switched this off, scroll events do nothing and lastVisiblePosition is
        // not updated.
        if (this.host.autoScrollEnabled) {
            RecyclerView.LayoutManager layoutManager = this.host.getItemRecycler().getLayoutManager();
            // Only a grid layout manager is handled; any other layout manager makes scrolling a
            // no-op here.
            if (layoutManager instanceof GridLayoutManager) {
                gridLayoutManager = (GridLayoutManager) layoutManager;
            } else {
                gridLayoutManager = null;
            }
            if (gridLayoutManager != null) {
                // Track the leading edge in the direction of the scroll
                if (dy > 0) {
                    // For example, scrolling down with items 6 to 11 fully visible tracks 11;
                    // scrolling up tracks 6.
                    findFirstCompletelyVisibleItemPosition = gridLayoutManager.findLastCompletelyVisibleItemPosition();
                } else {
                    findFirstCompletelyVisibleItemPosition = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
                }
                // Repeated events at the same position are dropped, so small scrolls do not start
                // new coroutines.
                if (this.lastVisiblePosition != findFirstCompletelyVisibleItemPosition) {
                    this.lastVisiblePosition = findFirstCompletelyVisibleItemPosition;
                    BaseGraphicFragment baseGraphicFragment = this.host;
                    // Cancel the previous sync before starting a new one
                    Job previousJob = baseGraphicFragment.job;
                    if (previousJob != null) {
                        previousJob.cancel(null);
                    }
                    // Runs in the fragment's lifecycle scope, so it is cancelled with the
                    // fragment. A -1 position is passed through and the coroutine ignores it.
                    baseGraphicFragment.job = kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(baseGraphicFragment), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SyncSelectedCategoryCoroutine(findFirstCompletelyVisibleItemPosition, baseGraphicFragment, null));
                }
            }
        }
    }
}
