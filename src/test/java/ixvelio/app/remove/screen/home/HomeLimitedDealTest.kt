/*
 * Checks home's settings button and its limited-deal popup under Robolectric. An unpaid user gets
 * one popup whose countdown ticks and whose button opens the paywall in limited-deal mode,
 * emptying the popup list. A premium user gets no popup, no popup state and no dialog. Billing is
 * reset after each test.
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

@RunWith(RobolectricTestRunner::class)
class HomeLimitedDealTest {
    @org.junit.After fun resetBilling() = com.android.billingclient.api.BillingStandIn.reset()

    private val app = (RuntimeEnvironment.getApplication() as IxveLioApplication).also { runBlocking { it.startupWork.join() } }

    @Test
    fun settingsButtonOpensSettingActivity() {
        val home = Robolectric.buildActivity(HomeComposeActivity::class.java).setup().get()
        // Drops one pending started intent, so the next one read is what the settings tap starts.
        nextStarted()
        click(semantics(home.window.decorView)) { it.config.getOrElse(SemanticsProperties.ContentDescription) { emptyList() } == listOf("Settings") }
        assertEquals(SettingActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun unpaidUserGetsTheLimitedDealWhichCountsDownAndOpensTheLimitedDealPaywall() {
        val home = homeWithDeal(premium = false)
        val viewModel = home.getViewModel<LimitedDealViewModel>()
        // An unpaid user gets exactly one queued popup.
        assertEquals(1, viewModel.popupState.value.popups.size)
        val dialog = ShadowDialog.getLatestDialog()!!.window!!.decorView
        val shown = texts(dialog)
        assertTrue(shown.toString(), shown.containsAll(listOf("Limited time sale", "Only for the next 2h!", "Get it now")))
        val before = shown.first { it.matches(Regex("\\d\\d:\\d\\d:\\d\\d")) }
        // The countdown ticks once a second (Compose effects delay in real time).
        repeat(25) { shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS); Thread.sleep(100) }
        // Twenty-five rounds of 100 ms looper time plus a 100 ms real sleep span about 2.5 s,
        // which is enough for at least two one-second ticks.
        val after = texts(dialog).first { it.matches(Regex("\\d\\d:\\d\\d:\\d\\d")) }
        // Zero-padded hh:mm:ss strings compare in the same order as the times they show, so after
        // < before means the countdown went down; for example, 01:59:58 < 01:59:59.
        assertTrue("$before -> $after", before.startsWith("01:59") && after < before)
        // Clicks the node whose text includes Get it now. That click must start the paywall and
        // clear the popup list.
        click(semantics(dialog)) { n -> n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == "Get it now" } }
        val paywall = nextStarted()!!
        assertEquals(PremiumPlanActivity::class.java.name, paywall.component!!.className)
        assertEquals(plan.DealType.LIMITED_DEAL.ordinal, paywall.getIntExtra("screen_mode", -1))
        assertTrue(viewModel.popupState.value.popups.isEmpty())
    }

    @Test
    fun paidUserNeverGetsTheLimitedDeal() {
        val home = homeWithDeal(premium = true)
        val viewModel = home.getViewModel<LimitedDealViewModel>()
        // For a premium user the deal is never queued: there is no popup, no popup ui state, and
        // no dialog was ever shown.
        assertTrue(viewModel.popupState.value.popups.isEmpty())
        assertNull(viewModel.uiState.value.limitedDealPopupUiState)
        assertNull(ShadowDialog.getLatestDialog())
    }
}
