/*
 * Coalesces requests to move a bottom or side sheet to a new state into one runnable posted on the
 * sheet view's next animation frame. The runnable is built with this scheduler and can read
 * targetState and scheduled. Mode 1 serves a bottom sheet and mode 2 a side sheet, while the
 * Application constructor sets mode 3 with a list and the application context.
 */
package ad.bridge;

import android.app.Application;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;
import java.util.ArrayList;

import guard.BoundRunnable;
import sheet.BoundTask;

public final class SheetStateScheduler {
    public final Object runnable;
    public final Object sheet;
    /**
     * Set once a runnable has been posted, so later requests only update targetState.
     */
    public boolean scheduled;
    /**
     * The latest requested state; with several requests before the frame runs, the last one is
     * kept.
     */
    public int targetState;
    public int mode;

    public SheetStateScheduler(Application application) {
        this.runnable = new ArrayList();
        this.targetState = 0;
        this.mode = 3;
        this.sheet = application.getApplicationContext();
    }

    public SheetStateScheduler(BottomSheetBehavior bottomSheetBehavior) {
        this.mode = 1;
        this.sheet = bottomSheetBehavior;
        this.runnable = new BoundRunnable(this, 2);
    }

    /**
     * Behaves the same as the one-argument bottom-sheet constructor.
     */
    public SheetStateScheduler(BottomSheetBehavior bottomSheetBehavior, int i) {
        this.mode = 1;
        this.sheet = bottomSheetBehavior;
        this.runnable = new BoundRunnable(this, 2);
    }

    public SheetStateScheduler(SideSheetBehavior sideSheetBehavior) {
        this.mode = 2;
        this.sheet = sideSheetBehavior;
        this.runnable = new BoundTask(this, 7);
    }

    /**
     * Records the requested state and posts the runnable only when none is pending, so requests
     * for states 3 and then 4 in one frame post once and leave 4. When the behaviour's view
     * reference is missing or cleared, the request is dropped and targetState is left unchanged.
     */
    public final void scheduleState(int i) {
        switch (this.mode) {
            case 1:
                Reference reference = ((BottomSheetBehavior) this.sheet).U;
                if (reference != null && reference.get() != null) {
                    this.targetState = i;
                    if (!this.scheduled) {
                        ViewCompat.postOnAnimation((View) ((BottomSheetBehavior) this.sheet).U.get(), (Runnable) this.runnable);
                        this.scheduled = true;
                        return;
                    }
                    return;
                }
                return;
            default:
                Reference reference2 = ((SideSheetBehavior) this.sheet).o;
                if (reference2 != null && reference2.get() != null) {
                    this.targetState = i;
                    if (!this.scheduled) {
                        ViewCompat.postOnAnimation((View) ((SideSheetBehavior) this.sheet).o.get(), (Runnable) this.runnable);
                        this.scheduled = true;
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
