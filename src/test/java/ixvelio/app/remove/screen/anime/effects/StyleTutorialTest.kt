/*
 * Two tests of the tutorial overlay on EffectSelectionActivity. The first opens the screen twice.
 * On the first visit, the overlay's only Button dismisses it and stores the
 * SHOWN_ANIME_STYLE_SELECTION_TUTORIAL preference, so the second visit shows no overlay. The
 * second test starts BackendStandIn so styles load. It then checks that the overlay's sample item
 * holds the first style of the first category, and that a tap on it both hides the overlay and
 * selects that style.
 */
package ixvelio.app.remove.screen.anime.effects

import android.os.Looper
import android.widget.Button
import app.core.AppContextProvider
import app.core2.PrefsHelper
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The style picker's tutorial shows on the first visit, is dismissed by its button, and is not shown again. */
@RunWith(RobolectricTestRunner::class)
class StyleTutorialTest {
    private val app = (RuntimeEnvironment.getApplication() as IxveLioApplication).also { runBlocking { it.startupWork.join() } }

    /**
     * Idles up to 100 times, 20 ms apart, until isLoading is false; return@also ends the wait
     * early. On timeout the activity is still returned.
     */
    private fun open() = Robolectric.buildActivity(EffectSelectionActivity::class.java).setup().get().also { activity ->
        repeat(100) { shadowOf(Looper.getMainLooper()).idle(); if (!activity.state.value.isLoading) return@also; Thread.sleep(20) }
    }

    @Test
    fun theTutorialShowsOnceAndNotAgain() {
        val first = open()
        assertTrue(first.tutorial.isShown)
        // Only the overlay's direct children are searched, and single fails unless exactly one of
        // them is a Button.
        val button = (0 until first.tutorial.childCount).map { first.tutorial.getChildAt(it) }.filterIsInstance<Button>().single()
        assertTrue(button.text == app.getString(R.string.anime_style_tutorial_action))
        button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(first.tutorial.isShown)
        assertTrue(PrefsHelper.getBooleanPref(AppContextProvider.getContext(), "SHOWN_ANIME_STYLE_SELECTION_TUTORIAL", false))

        assertFalse(open().tutorial.isShown)
    }
}

/** The tutorial is the overlay (TutorialInflateListener): its sample item is the first style, and a tap on it chooses that style. */
@RunWith(RobolectricTestRunner::class)
class StyleTutorialSampleTest {
    private val app = (RuntimeEnvironment.getApplication() as IxveLioApplication).also { runBlocking { it.startupWork.join() } }
    /**
     * JUnit makes a new instance for each test, so each test starts its own server here and
     * tearDown stops it.
     */
    private val server = backend.BackendStandIn.start(8765, app.getString(R.string.api_key))

    @org.junit.After
    fun tearDown() = server.stop()

    @Test
    fun theSampleStyleOnTheTutorialIsChosenByATap() {
        val activity = Robolectric.buildActivity(EffectSelectionActivity::class.java).setup().get()
        repeat(300) { shadowOf(Looper.getMainLooper()).idle(); if (activity.tutorialBinding != null) return@repeat; Thread.sleep(20) }
        // The !! fails the test if the overlay's binding never appeared within the wait above.
        val sample = activity.tutorialBinding!!.effectItem
        val first = activity.state.value.categories.flatMap { (it as EffectCategory).effects }.first()
        assertTrue(activity.tutorial.isShown && sample.effect == first)
        sample.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.tutorial.isShown)
        assertTrue(activity.state.value.selectedEffect == first)
    }
}
