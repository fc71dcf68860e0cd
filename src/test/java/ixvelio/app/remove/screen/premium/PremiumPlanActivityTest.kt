package ixvelio.app.remove.screen.premium

import android.os.Looper
import androidx.datastore.preferences.core.edit
import app.core2.IS_PREMIUM
import app.core2.PrefsHelper
import app.norvitra.SnapNavigator
import app.util.dataStore
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingStandIn
import com.android.billingclient.api.Purchase
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.screen.home.HomeComposeActivity
import ixvelio.app.remove.settled
import java.time.Duration
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import plan.DealType

@RunWith(RobolectricTestRunner::class)
class PremiumPlanActivityTest {
    /**
     * JUnit builds a new instance for each test, so this join runs before every test and no test
     * starts while startup work is still writing prefs.
     */
    private val app = (RuntimeEnvironment.getApplication() as IxveLioApplication).also { runBlocking { it.startupWork.join() } }

    @Before
    fun unpaidUser() = settled<Unit> { app.dataStore.edit { it[IS_PREMIUM] = false } }

    @After
    fun forgetPurchases() = BillingStandIn.reset()

    /**
     * Polls up to 250 times, each time draining the main looper and then asking what. It returns
     * the first non-null answer, so callers turn a boolean into one with takeIf. With 20 ms sleeps
     * it gives up after about 5 s of sleeping.
     */
    private fun <T : Any> await(what: () -> T?): T {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            what()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /**
     * The paywall as the app opens it, once its plans are listed and the purchases the store
     * restored (none) are stored (that store's last write is the management URL).
     */
    private fun open(mode: DealType, homeAfterClose: Boolean = false): PremiumPlanActivity {
        // Clears the URL so the wait below can't be met by a value left from an earlier open in
        // the same test, as in the loop over every mode.
        PrefsHelper.putStringPref(app, "SUBSCRIPTION_MANAGEMENT_URL", null)
        val intent = SnapNavigator.premiumIntent(app, "test", mode, homeAfterClose)
        val paywall = Robolectric.buildActivity(PremiumPlanActivity::class.java, intent).setup().get()
        // Both conditions must hold: the URL has been written again and the view model is no
        // longer loading.
        await { PrefsHelper.getStringPref(app, "SUBSCRIPTION_MANAGEMENT_URL")?.takeIf { !paywall.getToolViewModel().uiState.value.isLoading } }
        return paywall
    }

    /** The user picks [productId] on the paywall, taps Continue, and (by the test's call) pays. */
    private fun buy(productId: String): Pair<PremiumPlanActivity, Purchase> {
        val paywall = open(DealType.NORMAL)
        val viewModel = paywall.getToolViewModel()
        // first throws if the store listed no plan with this product id.
        viewModel.selectPlan(viewModel.uiState.value.plans.first { it.getProductId() == productId })
        viewModel.purchase(paywall)
        // The grant must come after purchase(), so that it lands in the flow the view model
        // started.
        val purchase = BillingStandIn.grantPurchase(productId)
        // A successful purchase finishes the paywall; the pref checks below run only after that.
        await { paywall.isFinishing.takeIf { it } }
        assertTrue(PrefsHelper.isPremium())
        assertEquals(productId, PrefsHelper.getStringPref(app, "PRODUCT_ID"))
        assertEquals(purchase.orderId, PrefsHelper.getStringPref(app, "ORDER_ID"))
        assertEquals(purchase.purchaseToken, PrefsHelper.getStringPref(app, "PURCHASE_TOKEN"))
        return paywall to purchase
    }

    /**
     * Adds one unit of field to the purchase time in the default time zone; Calendar clamps the
     * day, so 31 Jan plus MONTH gives the last day of February.
     */
    private fun expiryAfter(purchase: Purchase, field: Int) =
        Calendar.getInstance().apply { timeInMillis = purchase.purchaseTime; add(field, 1) }.timeInMillis

    @Test
    fun paywallListsTheStorePlansInTheConfigOrderSubscriptionsFirst() {
        val state = open(DealType.FORCE_PRO).getToolViewModel().uiState.value
        assertEquals(listOf("premium_yearly", "premium_monthly", "premium_lifetime"), state.plans.map { it.getProductId() })
        assertEquals(listOf("Yearly", "Monthly", "Lifetime"), state.plans.map { it.getName() })
        assertEquals(listOf("$29.99", "$4.99", "$59.99"), state.plans.map { it.priceText() })
        // With no pick by the user, the first listed plan (yearly) is selected.
        assertEquals(state.plans.first(), state.selectedPlan)
        assertFalse(PrefsHelper.isPremium())
    }

    @Test
    fun buyingTheMonthlyPlanMakesPremiumForAMonth() {
        val (_, purchase) = buy("premium_monthly")
        // Default true, so a missing pref fails the check instead of passing.
        assertFalse(PrefsHelper.getBooleanPref(app, "IS_LIFETIME", true))
        assertEquals(expiryAfter(purchase, Calendar.MONTH), PrefsHelper.getLongPref(app, "SUBSCRIPTION_EXPIRED_AT"))
    }

    @Test
    fun buyingTheYearlyPlanMakesPremiumForAYear() {
        val (_, purchase) = buy("premium_yearly")
        assertEquals(expiryAfter(purchase, Calendar.YEAR), PrefsHelper.getLongPref(app, "SUBSCRIPTION_EXPIRED_AT"))
    }

    @Test
    fun buyingTheLifetimePlanMakesPremiumWithNoExpiry() {
        buy("premium_lifetime")
        assertTrue(PrefsHelper.getBooleanPref(app, "IS_LIFETIME", false))
        // A lifetime purchase stores 0 as its expiry.
        assertEquals(0L, PrefsHelper.getLongPref(app, "SUBSCRIPTION_EXPIRED_AT"))
    }

    @Test
    fun aSubscriptionTurnsPremiumOffWhenItExpires() {
        buy("premium_monthly")
        // Moves the looper clock 32 days, longer than any month, so main-thread work delayed until
        // a monthly expiry gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofDays(32))
        // Expiry shows as an emptied stored token; premium is checked only after that.
        await { PrefsHelper.getStringPref(app, "PURCHASE_TOKEN").takeIf { it.isEmpty() } }
        assertFalse(PrefsHelper.isPremium())
    }

    @Test
    fun aCancelledOrFailedPurchaseLeavesTheUserUnpaid() {
        val paywall = open(DealType.NORMAL)
        // Both codes run against the same open paywall, so the second one also proves the first
        // failure left it usable.
        for (code in listOf(BillingResponseCode.USER_CANCELED, BillingResponseCode.ERROR)) {
            paywall.getToolViewModel().purchase(paywall)
            BillingStandIn.failPurchase(code)
            // A fixed ~200 ms of idling, because success here means nothing changes and there is
            // no state to poll for.
            repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
            assertFalse(PrefsHelper.isPremium())
            assertFalse(paywall.isFinishing)
        }
    }

    @Test
    fun closingTheForcedPaywallFromSplashOpensHomeAndBackIsIgnored() {
        val paywall = open(DealType.FORCE_PRO, homeAfterClose = true)
        // With homeAfterClose the back press must not finish the paywall; only close() leaves it,
        // and then it starts Home.
        paywall.onBackPressed()
        assertFalse(paywall.isFinishing)
        paywall.getToolViewModel().close()
        await { paywall.isFinishing.takeIf { it } }
        assertEquals(HomeComposeActivity::class.java.name, shadowOf(paywall).nextStartedActivity.component!!.className)
    }

    @Test
    fun closingThePaywallInAnyModeOtherwiseReturnsToItsCaller() {
        // Every DealType is opened twice: once closed through the view model, once left with back.
        for (mode in DealType.entries) {
            val closed = open(mode)
            closed.getToolViewModel().close()
            await { closed.isFinishing.takeIf { it } }
            // Without homeAfterClose, closing starts nothing and only finishes.
            assertNull(shadowOf(closed).nextStartedActivity)
            val backed = open(mode)
            backed.onBackPressed()
            assertTrue(backed.isFinishing)
        }
    }
}
