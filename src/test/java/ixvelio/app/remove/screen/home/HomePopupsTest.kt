/*
 * Drives the home screen under Robolectric until it shows its first dialog, then taps a button in
 * that dialog by its Compose text and checks the intent that the tap starts. popupOfThisRun writes
 * premium and a finished first launch before it builds the activity, so home starts with both
 * already stored. Each test changes only which onboarding flags are set beforehand, and that
 * decides which dialog home shows. The dialog's decor view goes to tapText from the shared
 * helpers, and nextStarted reads the screen the tap opened.
 */
package ixvelio.app.remove.screen.home

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.datastore.preferences.core.edit
import app.core2.IS_PREMIUM
import app.core2.PrefsHelper
import app.home.LimitedDealViewModel
import app.image.ops.RemoteConfigs
import app.util.dataStore
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import ixvelio.app.remove.screen.setting.SettingActivity
import ixvelio.app.remove.settled
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Home's fixed popups, in a JVM of their own: the homes they open leave DataStore work behind. */
@RunWith(RobolectricTestRunner::class)
class HomePopupsTest {

    /**
     * Blocks the test thread until the application's startupWork job has joined, so no test writes
     * preferences or DataStore while the app's own start is still running.
     */
    private val app = (RuntimeEnvironment.getApplication() as IxveLioApplication).also { runBlocking { it.startupWork.join() } }

    /** Home past its first launch for a paid user (no limited deal in front), and the popup it shows. */
    private fun popupOfThisRun(): View {
        // The edit runs before the activity is built, so home starts with the premium value
        // already stored.
        settled { app.dataStore.edit { it[IS_PREMIUM] = true } }
        PrefsHelper.putBooleanPref(app, "first_launch", false)
        Robolectric.buildActivity(HomeComposeActivity::class.java).setup()
        // Drains whatever home launches as it starts, so the nextStarted call after a tap sees
        // only the intent that the tap started.
        nextStarted()
        // Polls up to 100 rounds. Each round advances the main looper's clock by 100 ms and sleeps
        // 20 ms of real time for background jobs: at most about 10 s of looper time and 2 s of
        // wall time. The first dialog found ends the loop through a non-local return out of the
        // lambda.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS); Thread.sleep(20)
            // getLatestDialog is the most recent dialog Robolectric recorded. Its decor view is
            // the root from which semantics searches for the Compose view.
            ShadowDialog.getLatestDialog()?.let { return it.window!!.decorView }
        }
        // Reached only when no dialog appeared in any of the 100 rounds.
        throw AssertionError("no popup")
    }

    @Test
    fun theVideoEnhancerIntroductionComesFirstAndOpensTheVideoPicker() {
        // No onboarding flags are set, so the video enhancer introduction is the dialog shown, and
        // its Try now button should start the video picker.
        tapText(popupOfThisRun(), "Try now")
        assertEquals(ixvelio.app.remove.screen.video.picker.VideoPickerActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun theSuperEraseOnboardingComesOnceTheIntroductionWasSeenAndOffersPremium() {
        // Stores status 1 under the introduction's key, which the test treats as the introduction
        // having been seen.
        PrefsHelper.putIntPref(app, 1, "VIDEO_ENHANCER_HOME_INSTRUCTION_STATUS")
        tapText(popupOfThisRun(), "Get Premium")
        // The paywall is recognised by its screen_mode extra, compared with the ordinal of
        // DealType.POPUP. The default of -1 makes a missing extra fail.
        assertEquals(plan.DealType.POPUP.ordinal, nextStarted()!!.getIntExtra("screen_mode", -1))
        // The tap also stores the super erase onboarding's shown flag.
        assertTrue(PrefsHelper.getBooleanPref(app, "IS_SUPER_ERASE_ONBOARDING_SHOWN", false))
    }
}
