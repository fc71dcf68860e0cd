/*
 * Drives EffectSelectionActivity against BackendStandIn, which serves the style list, with the
 * premium flag in the data store set for each test. Without a backend the screen must report the
 * failure in a toast. When an unpaid user picks the premium style, PremiumPlanActivity opens and
 * the selection and the ImageStorage cache stay as they were. A free style is selected, stored in
 * the cache and opens AnimeResultActivity, and a premium user can select the premium style.
 * tearDown stops the backend and clears granted purchases, so the port and the billing state are
 * free for the next test.
 */
package ixvelio.app.remove.screen.anime.effects

import android.graphics.Bitmap
import android.os.Looper
import androidx.datastore.preferences.core.edit
import app.core2.IS_PREMIUM
import app.image.ops.ImageStorage
import app.image.ops.ImageUtils
import app.util.dataStore
import backend.BackendStandIn
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.R
import ixvelio.app.remove.data.AnimeEffect
import ixvelio.app.remove.screen.anime.result.AnimeResultActivity
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import ixvelio.app.remove.settled
import kotlinx.coroutines.runBlocking
import org.junit.After
import com.android.billingclient.api.BillingStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The anime styles from the backend by category; a premium style is refused to an unpaid user. */
@RunWith(RobolectricTestRunner::class)
class EffectSelectionActivityTest {
    private val app = (RuntimeEnvironment.getApplication() as IxveLioApplication).also { runBlocking { it.startupWork.join() } }
    private var backend: BackendStandIn? = null

    @After
    fun tearDown() { backend?.stop(); BillingStandIn.reset() }

    /**
     * Idles the main looper up to 300 times, 20 ms apart (about six seconds), and returns as soon
     * as done holds. It does not throw on timeout, so a missed condition shows up in the assertion
     * that follows.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(300) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(20) }
    }

    /**
     * Order matters here. The premium flag and the purchase are set before the activity starts,
     * and the backend is listening before the screen asks for styles. A small JPEG is written to
     * the temp image file as the picked photo. The method returns only once the categories have
     * loaded.
     */
    private fun open(premium: Boolean): EffectSelectionActivity {
        settled { app.dataStore.edit { it[IS_PREMIUM] = premium } }
        // a paid user owns the plan: each screen's start restores the purchases and stores premium from them
        if (premium) BillingStandIn.grantPurchase("premium_yearly")
        backend = BackendStandIn.start(8765, app.getString(R.string.api_key))
        ImageUtils.getTempImageFile().apply { parentFile?.mkdirs() }.outputStream().use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        val activity = Robolectric.buildActivity(EffectSelectionActivity::class.java).setup().get()
        idleUntil { activity.state.value.categories.isNotEmpty() }
        return activity
    }

    private fun EffectSelectionActivity.effect(id: String) =
        state.value.categories.flatMap { (it as EffectCategory).effects }.map { it as AnimeEffect }.single { it.styleId == id }

    @Test
    fun stylesThatCanNotBeFetchedAreReportedNotShownAsNone() {
        settled { app.dataStore.edit { it[IS_PREMIUM] = false } }
        // No BackendStandIn is started in this test, so the style request gets no answer.
        val activity = Robolectric.buildActivity(EffectSelectionActivity::class.java).setup().get() // no backend
        idleUntil { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.process_failed_message), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anUnpaidUserIsRefusedAPremiumStyleAndGetsAFreeOne() {
        val activity = open(premium = false)
        assertEquals(listOf("Colour", "Comic"), activity.state.value.categories.map { (it as EffectCategory).categoryName })
        // Kept so that, after the refusal, a check by identity can show the cache object was not
        // replaced.
        val cache = get<ImageStorage>(ImageStorage::class.java).cache

        activity.viewModel.selectEffect(activity.effect("outline"))
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(PremiumPlanActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // A refused premium style is not kept as the selection.
        assertEquals(null, activity.state.value.selectedEffect)
        assertSame(cache, get<ImageStorage>(ImageStorage::class.java).cache)

        val posterize = activity.effect("posterize")
        activity.viewModel.selectEffect(posterize)
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(AnimeResultActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertEquals(posterize, activity.state.value.selectedEffect)
        // assertSame checks identity: the cached effect is the very object handed to selectEffect.
        assertSame(posterize, get<ImageStorage>(ImageStorage::class.java).cache.effect)
        assertFalse(activity.state.value.showPremium)
    }

    @Test
    fun aPremiumUserGetsThePremiumStyle() {
        val activity = open(premium = true)
        val outline = activity.effect("outline")
        activity.viewModel.selectEffect(outline)
        idleUntil { activity.state.value.selectedEffect != null }
        assertEquals(outline, activity.state.value.selectedEffect)
    }
}
