/*
 * Item-touch and scroll listener for a RecyclerView. It tracks how far the active pointer has
 * moved since touch down. When a drag starts on a list that scrolls in only one direction, it
 * stops the scroll if the finger moved further across that direction than along it.
 * onInterceptTouchEvent keeps the deltas current and never intercepts; onScrollStateChanged reads
 * them when the state changes from idle to dragging. It must be registered both as an item touch
 * listener and as a scroll listener for the deltas to reach the check.
 */
package app.core2;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class ScrollDirectionLock extends RecyclerView.OnScrollListener implements RecyclerView.OnItemTouchListener
{
	public int activePointerId;
	public int initialX;
	public int initialY;
	public int deltaX;
	public int deltaY;
	/**
	 * Last scroll state seen: 0 is SCROLL_STATE_IDLE and 1 is SCROLL_STATE_DRAGGING.
	 */
	public int scrollState;

	@Override
	public final void onScrollStateChanged(RecyclerView recyclerView, int state)
	{
		Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
		int prev = scrollState;
		scrollState = state;
		// Only the change from idle to dragging is checked, so a scroll that is already running is
		// never stopped here.
		if (prev == 0 && state == 1)
		{
			RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
			if (lm != null)
			{
				boolean canH = lm.canScrollHorizontally();
				boolean canV = lm.canScrollVertically();
				// && binds tighter than ||. The canH != canV check covers both clauses, so a
				// list scrolling both ways is never stopped here.
				if (canH != canV && (canH && Math.abs(deltaY) > Math.abs(deltaX)
						|| canV && Math.abs(deltaX) > Math.abs(deltaY)))
				{
					// Example: on a horizontal list with deltaX 5 and deltaY 20, |20| > |5|, so
					// the scroll is stopped.
					recyclerView.stopScroll();
				}
			}
		}
	}

	@Override
	public final boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e)
	{
		Intrinsics.checkNotNullParameter(rv, "rv");
		Intrinsics.checkNotNullParameter(e, "e");
		final int action = e.getActionMasked();
		switch (action)
		{
			// 0 is ACTION_DOWN: it records the pointer and its position, rounded by adding 0.5
			// before the int cast.
			case 0x00000000:
				activePointerId = e.getPointerId(0);
				initialX = (int) (e.getX() + 0.5F);
				initialY = (int) (e.getY() + 0.5F);
				break;
			// 2 is ACTION_MOVE; the deltas are measured from the last recorded origin.
			case 0x00000002:
				int index = e.findPointerIndex(activePointerId);
				// findPointerIndex returns -1 once the tracked pointer has left, and the move is
				// then ignored.
				if (index >= 0)
				{
					// Once dragging has begun the deltas stop updating, so they stay as they were
					// when the drag started.
					if (scrollState == 1)
					{
						return false;
					}
					final int x = (int) (e.getX(index) + 0.5F);
					final int y = (int) (e.getY(index) + 0.5F);
					deltaX = x - initialX;
					deltaY = y - initialY;
				}
				break;
			// 5 is ACTION_POINTER_DOWN: the new finger becomes the active pointer and its position
			// becomes the new origin.
			case 0x00000005:
				index = e.getActionIndex();
				activePointerId = e.getPointerId(index);
				initialX = (int) (e.getX(index) + 0.5F);
				initialY = (int) (e.getY(index) + 0.5F);
		}
		// Always returns false, so the RecyclerView keeps handling the gesture and onTouchEvent is
		// never routed to this listener.
		return false;
	}

	@Override
	public final void onTouchEvent(RecyclerView r, MotionEvent e)
	{
		Intrinsics.checkNotNullParameter(r, "rv");
		Intrinsics.checkNotNullParameter(e, "e");
	}

	/**
	 * Requests to disallow interception are ignored; tracking continues regardless.
	 */
	@Override
	public final void onRequestDisallowInterceptTouchEvent(boolean disAllow)
	{
	}
}
