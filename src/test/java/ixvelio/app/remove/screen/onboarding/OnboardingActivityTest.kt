/*
 * Runs the first-start flow from the splash screen through the onboarding survey and walkthrough,
 * the paywall, home and the image picker. At each step it builds the activity that Robolectric
 * reports as started, using the intent it was started with. nextStarted idles the looper and pulls
 * the next started intent that has a component. tap finds a Compose node by its exact text or
 * content description and invokes the nearest click action up its parent chain. runOnboarding
 * expects the splash's intent and leaves the onboarding flag stored, so fromSplash has to come
 * first.
 */
package ixvelio.app.remove.screen.onboarding

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.datastore.preferences.core.edit
import app.core2.IS_PREMIUM
import app.core2.PrefsHelper
import app.util.dataStore
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.screen.home.HomeComposeActivity
import ixvelio.app.remove.screen.picker.ImagePickerActivity
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import ixvelio.app.remove.screen.splash.SplashScreenActivity
import ixvelio.app.remove.settled
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import plan.DealType

@RunWith(RobolectricTestRunner::class)
class OnboardingActivityTest {
    /**
     * Joins the application's startupWork before any test runs, so preferences written by the
     * tests are not overtaken by the app's own start.
     */
    private val app = (RuntimeEnvironment.getApplication() as IxveLioApplication).also { runBlocking { it.startupWork.join() } }

    /**
     * Twenty passes of 100 ms advance the main looper's clock by 2 s, letting posts delayed up to
     * that long run.
     */
    private fun idle() = repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    /** The next screen started with a component, skipping system screens (permission requests). */
    private fun nextStarted(): Intent? {
        repeat(60) {
            idle()
            // generateSequence keeps taking started intents until Robolectric returns null.
            // Intents with no component, such as permission requests, are consumed and dropped,
            // not kept for a later call.
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component != null }?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    private fun fromSplash(): Intent {
        Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        return nextStarted()!!
    }

    /**
     * Matches a node whose text list is exactly [label], or whose content description list is
     * exactly [label]; a node carrying any extra text does not match. first throws
     * NoSuchElementException when nothing matches.
     */
    private fun tap(activity: Activity, label: String) {
        fun find(v: View): ViewRootForTest? =
            v as? ViewRootForTest ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        // Idling first lets recomposition from the previous tap finish, so the tree reflects the
        // current step.
        idle()
        val node = all(find(activity.window.decorView)!!.semanticsOwner.rootSemanticsNode)
            .first {
                it.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { t -> t.text } == listOf(label) ||
                    it.config.getOrElse(SemanticsProperties.ContentDescription) { emptyList() } == listOf(label)
            }
        // A text node may not be clickable itself, so the search walks up the parent chain to the
        // first node that carries an OnClick action and invokes that action.
        generateSequence(node) { it.parent }.firstNotNullOf { it.config.getOrNull(SemanticsActions.OnClick) }.action!!.invoke()
        idle()
    }

    /** Runs the onboarding the splash started: [choice] in the survey (none: Continue alone), then the walkthrough. */
    private fun runOnboarding(intent: Intent, choice: String?): Activity {
        // Checks that the splash routed to onboarding before any label is searched for.
        assertEquals(OnboardingActivity::class.java.name, intent.component!!.className)
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, intent).setup().get()
        choice?.let { tap(onboarding, it) }
        // The step order is fixed: Continue on the survey, two walkthrough pages with Next, then
        // Start editing. Each tap idles before and after, so each page is composed before its
        // label is searched.
        tap(onboarding, "Continue")
        tap(onboarding, "Next")
        tap(onboarding, "Next")
        tap(onboarding, "Start editing")
        assertTrue(PrefsHelper.getBooleanPref(app, "IS_ONBOARDING_SHOWN", false))
        return onboarding
    }

    @Test
    fun firstStartShowsTheOnboardingWhoseChosenServiceIsStoredAndOpenedAfterThePaywallAndASecondStartSkipsIt() {
        // Stored as unpaid, so the flow after onboarding passes through the paywall.
        settled { app.dataStore.edit { it[IS_PREMIUM] = false } }
        val onboarding = runOnboarding(fromSplash(), "Remove Background")
        assertEquals("remove_background", PrefsHelper.getStringPref(app, "SELECTED_SERVICE"))
        // The onboarding finishes itself and starts the paywall in FORCE_PRO mode.
        val paywall = nextStarted()!!
        assertTrue(onboarding.isFinishing)
        assertEquals(PremiumPlanActivity::class.java.name, paywall.component!!.className)
        assertEquals(DealType.FORCE_PRO.ordinal, paywall.getIntExtra("screen_mode", -1))
        // The paywall is closed through the node whose text or content description is ✕, and home
        // is started next.
        tap(Robolectric.buildActivity(PremiumPlanActivity::class.java, paywall).setup().get(), "✕")
        val home = nextStarted()!!
        assertEquals(HomeComposeActivity::class.java.name, home.component!!.className)
        // Home, built from the intent the paywall started, goes on to the image picker with the
        // stored service as its FEATURE.
        Robolectric.buildActivity(HomeComposeActivity::class.java, home).setup()
        val picker = nextStarted()!!
        assertEquals(ImagePickerActivity::class.java.name, picker.component!!.className)
        assertEquals("remove_background", picker.getStringExtra("FEATURE"))

        // A second start from the splash goes to the paywall rather than onboarding, now that
        // IS_ONBOARDING_SHOWN is true.
        assertEquals(PremiumPlanActivity::class.java.name, fromSplash().component!!.className)
    }

    @Test
    fun withNoChoiceTheServiceIsRemoveObject() {
        // Premium is not set here. Only the stored service and the open_service extra of the next
        // started intent are checked, and both come out as remove_object.
        runOnboarding(fromSplash(), null)
        assertEquals("remove_object", PrefsHelper.getStringPref(app, "SELECTED_SERVICE"))
        assertEquals("remove_object", nextStarted()!!.getStringExtra("open_service"))
    }
}
