/*
 * Single click handler shared by buttons of AnimeResultActivity; the action code given at
 * construction picks what a click does. Most actions go to the activity's view model (refresh,
 * save, share to a target, tab selection), one calls onBackPressed and one launches AnimeResultJob
 * in the activity's lifecycle scope. Saving is gated: a click either saves directly, shows a
 * daily-limit sheet, or shows a tier sheet whose callback saves.
 */
package anime.result;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.LifecycleOwnerKt;

import app.popup.DailyLimitSheet;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import ixvelio.app.remove.screen.anime.result.AnimeResultActivity;

import app.popup.SelectTierSheet;

import app.core2.PrefsHelper;

public final class AnimeResultClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; codes 0 to 8 have their own cases, and any other value,
     * negatives included, selects the video tab.
     */
    public final int action;
    public final AnimeResultActivity activity;

    public AnimeResultClickListener(AnimeResultActivity animeResultActivity, int action) {
        this.action = action;
        this.activity = animeResultActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        AnimeResultActivity animeResultActivity = this.activity;
        switch (action) {
            case 0: {
                int zeroValue = AnimeResultActivity.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(animeResultActivity, "this$0");
                animeResultActivity.getViewModel().refresh();
                return;
            }
            case 1: {
                int zeroValue = AnimeResultActivity.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(animeResultActivity, "this$0");
                // When PrefsHelper.runBlockingTrue returns true, the save runs at once with no
                // limit check and no sheet.
                if (PrefsHelper.runBlockingTrue()) {
                    animeResultActivity.getViewModel().save();
                } else if (animeResultActivity.getViewModel().isLimitReached("anime")) {
                    int sheetZeroValue = DailyLimitSheet.ZERO_VALUE;
                    FragmentManager supportFragmentManager = animeResultActivity.getSupportFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "getSupportFragmentManager(...)");
                    DailyLimitSheet.Companion.show(supportFragmentManager, "anime");
                } else {
                    int sheetZeroValue = SelectTierSheet.ZERO_VALUE;
                    // Below the limit, a tier sheet is shown under the "enhance_image" key, and
                    // save runs from the callback, which returns Unit as a Kotlin function value
                    // must.
                    SelectTierSheet.Companion.show(animeResultActivity.getSupportFragmentManager(), "enhance_image", () -> { animeResultActivity.getViewModel().save(); return kotlin.Unit.INSTANCE; });
                }
                return;
            }
            case 2: {
                int zeroValue = AnimeResultActivity.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(animeResultActivity, "this$0");
                // Cases 2 to 5 differ only in the ShareTarget passed: ALL, FB, INSTA, TIKTOK.
                animeResultActivity.getViewModel().share(ShareTarget.ALL);
                return;
            }
            case 3: {
                int zeroValue = AnimeResultActivity.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(animeResultActivity, "this$0");
                animeResultActivity.getViewModel().share(ShareTarget.FB);
                return;
            }
            case 4: {
                int zeroValue = AnimeResultActivity.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(animeResultActivity, "this$0");
                animeResultActivity.getViewModel().share(ShareTarget.INSTA);
                return;
            }
            case 5: {
                int zeroValue = AnimeResultActivity.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(animeResultActivity, "this$0");
                animeResultActivity.getViewModel().share(ShareTarget.TIKTOK);
                return;
            }
            case 6: {
                int zeroValue = AnimeResultActivity.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(animeResultActivity, "this$0");
                animeResultActivity.onBackPressed();
                return;
            }
            case 7: {
                int zeroValue = AnimeResultActivity.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(animeResultActivity, "this$0");
                // The job is bound to the activity's lifecycle scope, so it is cancelled along
                // with that scope; the click returns without waiting for it.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(animeResultActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AnimeResultJob(animeResultActivity, null));
                return;
            }
            case 8: {
                int zeroValue = AnimeResultActivity.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(animeResultActivity, "this$0");
                // Tab changes go only through selectTab; the listener keeps no tab state of its
                // own.
                animeResultActivity.getViewModel().selectTab(ResultTab.IMAGE);
                return;
            }
            default: {
                int zeroValue = AnimeResultActivity.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(animeResultActivity, "this$0");
                animeResultActivity.getViewModel().selectTab(ResultTab.VIDEO);
                return;
            }
        }
    }
}
