package app.fragment

import android.net.Uri
import app.billing.PricingPlan
import app.image.ops.ImageUtils
import app.image.ops.LoadAllPlans
import app.image.ops.RemoteConfigs
import com.android.billingclient.api.Purchase
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.data.DailyLimitUsageConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update
import logging.Logger

// The coroutine bodies SubscriptionViewModel launches, one class each.

/** The daily save limits from the remote config, read on first use. */
object DailyLimitConfigInitializer : () -> DailyLimitUsageConfig {
    override fun invoke(): DailyLimitUsageConfig = RemoteConfigs.getDailyLimitUsageConfig()
}

/**
 * Connects billing, restores the owned purchases, and from then on hands every purchase list the
 * repository publishes (restored or just bought) to processPurchases, each purchase paired with
 * the plan of its product. A list with no known plan means not premium.
 */
class StartupJob(private val viewModel: SubscriptionViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Resumes after the constructors: a subclass's repository field is set after this launch.
        kotlinx.coroutines.yield()
        val repository = viewModel.subscriptionRepository
        val ready = repository.connectBillingClient()
        viewModel.billingState.update { it.copy(isReady = ready) }
        repository.refreshPurchases()
        repository.purchasesFlow.filterNotNull().collect { purchases ->
            val plans = LoadAllPlans(repository).invoke()
            val pairs = purchases.mapNotNull { purchase ->
                plans.firstOrNull { it.getProductId() in purchase.products }?.let { purchase to it }
            }
            viewModel.processPurchases(pairs)
        }
    }
}

/** Restores the owned subscriptions; the result arrives through StartupJob. */
class RefreshSubscriptionJob(private val viewModel: SubscriptionViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.subscriptionRepository.restorePurchases()
    }
}

/** Reloads the store's products. */
class RefreshAllJob(private val viewModel: SubscriptionViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.subscriptionRepository.queryPurchases()
    }
}

/** Products and owned purchases again, both. */
class SyncPurchasesJob(private val viewModel: SubscriptionViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.subscriptionRepository.refreshPurchases()
    }
}

/** Counts a save of [action] (a service name) against the daily limit. */
class StartPurchaseJob(
    private val viewModel: SubscriptionViewModel,
    private val action: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.saveCounterUpdateJob(action)
    }
}

/** The first purchase with its plan decides the stored premium state; none means not premium. */
class ProcessPurchasesJob(
    private val viewModel: SubscriptionViewModel,
    private val purchases: List<Pair<Purchase, PricingPlan>>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.billingState.update { it.copy(purchases = purchases.map { pair -> pair.first }) }
        viewModel.updateSubscriptionState(purchases.firstOrNull())
    }
}

/** Waits until the subscription's stored expiry, then turns premium off. */
class SubscriptionExpiryJob(
    private val timeLeftMs: Long,
    private val viewModel: SubscriptionViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(timeLeftMs)
        viewModel.updateSubscriptionState(null)
    }
}

/**
 * A saved image taken on to another tool: the image is copied to the working file the tools
 * open, then the tool's service name goes to the action channel for the screen to open it. A
 * failed copy sends nothing.
 */
open class PickedImageJob(
    private val viewModel: SubscriptionViewModel,
    private val uri: Uri,
    private val service: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val copied = try {
            IxveLioApplication.getInstance().contentResolver.openInputStream(uri)?.use { input ->
                ImageUtils.getTempImageFile().outputStream().use { output -> input.copyTo(output) }
            } != null
        } catch (e: Exception) {
            Logger.tree.tag("LogService").e(e, "Unable to pick photo")
            false
        }
        if (copied) {
            viewModel.actionChannel.send(service)
        }
    }
}

class CropImageJob(viewModel: SubscriptionViewModel, uri: Uri) : PickedImageJob(viewModel, uri, "editor")

class EditImageJob(viewModel: SubscriptionViewModel, uri: Uri) : PickedImageJob(viewModel, uri, "enhance_image")

class ShareImageJob(viewModel: SubscriptionViewModel, uri: Uri) : PickedImageJob(viewModel, uri, "restoration")

class RetouchImageJob(viewModel: SubscriptionViewModel, uri: Uri) : PickedImageJob(viewModel, uri, "remove_background")

class OpenImageJob(viewModel: SubscriptionViewModel, uri: Uri) : PickedImageJob(viewModel, uri, "restyle")

class SaveImageJob(viewModel: SubscriptionViewModel, uri: Uri) : PickedImageJob(viewModel, uri, "remove_object")

class PickImageJob(viewModel: SubscriptionViewModel, uri: Uri) : PickedImageJob(viewModel, uri, "anime")

class GalleryImageJob(viewModel: SubscriptionViewModel, uri: Uri) : PickedImageJob(viewModel, uri, "sky_wizard")

class ExportImageJob(viewModel: SubscriptionViewModel, uri: Uri) : PickedImageJob(viewModel, uri, "passport_maker")
