/*
 * Rebuilds the filter previews for the given thumbnail. It takes the filter currently on the photo
 * view, clears it, and starts FilterViewModel generating previews for every filter in the menu. It
 * then launches ApplyFilterCoroutine with the captured filter. Both launches cancel the job they
 * replace, so repeated runs leave at most one preview job and one pending apply job.
 */
package app.photoeditor.state;

import android.graphics.Bitmap;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import java.util.List;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

import ixvelio.app.remove.screen.photoeditor.EditorActivity;
import ixvelio.app.remove.screen.photoeditor.filter.ApplyFilterLambda;
import ixvelio.app.remove.screen.photoeditor.filter.FilterItem;
import ixvelio.app.remove.screen.photoeditor.filter.FilterViewModel;

import kotlin.jvm.functions.Function2;

public final class ThumbnailFilterCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final EditorActivity activity;
    public final Bitmap thumbnailBitmap;

    public ThumbnailFilterCoroutine(EditorActivity editorActivity, Bitmap bitmap, Continuation continuation) {
        super(2, continuation);
        this.activity = editorActivity;
        this.thumbnailBitmap = bitmap;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ThumbnailFilterCoroutine(activity, thumbnailBitmap, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ThumbnailFilterCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        EditorActivity editorActivity = activity;
        int toolIndex = EditorActivity.DEFAULT_TOOL_INDEX;
        // The current filter is captured before the view's filter is cleared, because it is passed
        // to ApplyFilterCoroutine below.
        GPUImageFilter filter = editorActivity.getSnapPhotoEditorView().getFilter();
        editorActivity.getSnapPhotoEditorView().setFilter(null);
        FilterViewModel filterViewModel = (FilterViewModel) editorActivity.filterViewModel.getValue();
        List<FilterItem> allFilters = editorActivity.getEditorToolMenu().getMenuFilter().getAllFilters();
        filterViewModel.getClass();
        Intrinsics.checkNotNullParameter(allFilters, "filters");
        Bitmap bitmap = thumbnailBitmap;
        Intrinsics.checkNotNullParameter(bitmap, "thumbnailBitmap");
        // Any earlier preview job is cancelled before the new one is stored, so previews for a
        // previous thumbnail are abandoned.
        Job job = filterViewModel.job;
        if (job != null) {
            job.cancel(null);
        }
        // Preview work runs in the view model's scope, so it outlives this coroutine and stops
        // only when the next call cancels it or the view model is cleared.
        filterViewModel.job = BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(filterViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ApplyFilterLambda(filterViewModel, bitmap, allFilters));
        Job pendingJob = editorActivity.pendingJob;
        if (pendingJob != null) {
            pendingJob.cancel(null);
        }
        // The job is stored on the activity so the next run can cancel it. It is launched as soon
        // as the preview job has started, not after that job completes.
        editorActivity.pendingJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(editorActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ApplyFilterCoroutine(editorActivity, filter));
        return Unit.INSTANCE;
    }
}
