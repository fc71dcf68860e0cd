/*
 * Checks the SubscriptionRepository from the app's Koin graph against BillingStandIn. A restore
 * with nothing granted gives an empty purchase list and no premium flag. A purchase granted before
 * or after the restore then shows up in purchasesFlow with its product, token, order id and
 * package name. BillingStandIn.reset runs after each test, so one test's grant does not reach the
 * next.
 */
package ixvelio.app.remove.repository

import app.core2.PrefsHelper
import com.android.billingclient.api.BillingStandIn
import com.android.billingclient.api.Purchase
import ixvelio.app.remove.IxveLioApplication
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SubscriptionRepositoryTest {
    private val app = (RuntimeEnvironment.getApplication() as IxveLioApplication).also { runBlocking { it.startupWork.join() } }

    /** The repository the app's Koin graph gives every screen. */
    private val repository: SubscriptionRepository = GlobalContext.get().get()

    /**
     * Waits up to five seconds for the first non-null purchase list that until accepts. The
     * default accepts the first list emitted, even an empty one, and a timeout throws and fails
     * the test.
     */
    private suspend fun purchases(until: (List<Purchase>) -> Boolean = { true }): List<Purchase> =
        withTimeout(5_000) { repository.purchasesFlow.filterNotNull().first(until) }

    @After
    fun forgetPurchases() = BillingStandIn.reset()

    @Test
    fun anUnpaidUserOwnsNoPurchaseUntilTheTestGrantsOne() = runBlocking {
        repository.restorePurchases()
        assertTrue(repository.isBillingReady)
        assertEquals(emptyList<Purchase>(), purchases())
        assertFalse(PrefsHelper.isPremium())

        val granted = BillingStandIn.grantPurchase("premium_monthly")
        // single also checks that the grant added exactly one purchase, no more.
        val seen = purchases { it.isNotEmpty() }.single()
        assertEquals(listOf("premium_monthly"), seen.products)
        assertEquals(granted.purchaseToken, seen.purchaseToken)
        assertEquals(app.packageName, seen.packageName)
    }

    @Test
    fun aSubscriptionBoughtBeforeTheAppConnectedIsRestored() = runBlocking {
        // The grant comes before restorePurchases, so the purchase has to come back through the
        // restore itself.
        val granted = BillingStandIn.grantPurchase("premium_yearly")
        repository.restorePurchases()
        assertEquals(listOf(granted.orderId), purchases().map { it.orderId })
    }
}
