/*
 * Holds shared premium, limit and error state for fragments and starts the background jobs that
 * feed it. Construction launches DataLoadCoroutine and StartupJob in viewModelScope. The image,
 * purchase and refresh entry points each launch a job object that is given this view model. UI
 * state lives in a StateFlow that each update replaces whole, while error events and actions pass
 * through channels that are read as flows. updateSubscriptionState turns an optional purchase and
 * plan pair into stored preferences, an analytics property and, when the expiry is still ahead, a
 * timer job.
 */
package app.fragment

import android.content.Context
import android.net.Uri
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.remove.service.ApiService as ApiCall
import app.billing.PricingPlan as BillingPlan
import app.image.ops.ImageUtils as BitmapHandler
import com.android.billingclient.api.Purchase
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import app.util.dataStore
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger
import org.joda.time.Period
import prefs.AppPrefs
import prefs.PremiumFlagUpdate
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.data.DailyLimitUsageConfig
import ixvelio.app.remove.data.SaveCounter
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.repository.SubscriptionRepository
import state.ApiError
import errors.ErrorEvent
import errors.ErrorReason as ErrorType
import state.GeneralError
import state.InitialState
import state.NetworkError
import state.PremiumReset
import state.PremiumUpdated
import state.RetryAction
import state.ServerOutageError
import state.UiState
import subscription.BillingState
import app.editor.util.orFalse

/**
 * Open, along with its repository and handler properties, so a screen can subclass it; the Context
 * parameter is used only to derive appContext.
 */
open class SubscriptionViewModel(
    open val bitmapHandler: BitmapHandler,
    open val subscriptionRepository: SubscriptionRepository,
    context: Context,
    val call: ApiCall
) : ViewModel() {

    /** The application context; screens' view models keep their own `context`. */
    val appContext: Context = context.applicationContext ?: context

    /**
     * Nothing in this class assigns it; while it is null, isLimitReached returns false.
     */
    var saveCounter: SaveCounter? = null

    /**
     * Created with default capacity, so send suspends until a collector takes the value;
     * receiveAsFlow gives each value to only one collector.
     */
    val actionChannel = Channel<Any>()

    val actionFlow: Flow<Any> = actionChannel.receiveAsFlow()

    /**
     * Starts at InitialState; updatePremium and resetPremium replace it without reading the old
     * value, and StateFlow emits nothing for a value equal to the current one.
     */
    private val uiState = MutableStateFlow<UiState>(InitialState)

    val uiStateFlow: StateFlow<UiState> = uiState.asStateFlow()

    /**
     * Default capacity: emitError and handleResultError suspend in send until something collects,
     * while postError's trySend fails when no collector is waiting.
     */
    val effectChannel = Channel<ErrorEvent>()

    val effectFlow: Flow<ErrorEvent> = effectChannel.receiveAsFlow()

    val counterState = MutableStateFlow(0)

    val billingState = MutableStateFlow(BillingState())

    /**
     * Built on first read, which happens only when isLimitReached gets past its premium and
     * saveCounter checks.
     */
    val dailyLimitConfig: DailyLimitUsageConfig by lazy(DailyLimitConfigInitializer)

    /**
     * Both jobs run in viewModelScope and are cancelled when the view model is cleared.
     */
    init {
        viewModelScope.launch(block = DataLoadCoroutine(this))
        viewModelScope.launch(block = StartupJob(this))
    }

    fun updatePremium(isPremium: Boolean) {
        uiState.update { PremiumUpdated(isPremium) }
    }

    /**
     * Returns true only when the user is not premium, a counter exists, the config has a limit for
     * editMode and the count has reached it. For example, a count of 3 with a limit of 3 gives
     * true, and a count of 2 gives false. Each missing piece yields false.
     */
    fun isLimitReached(editMode: String): Boolean {
        if (AppPrefs.isPremium()) {
            return false
        }
        val counter = saveCounter ?: return false
        val limit = dailyLimitConfig.getCounter(editMode) ?: return false
        return counter.getCounter(editMode) >= limit
    }

    fun refreshSubscription() {
        viewModelScope.launch(block = RefreshSubscriptionJob(this))
    }

    /**
     * RefreshAllJob and RefreshSubscriptionJob are separate coroutines, and neither waits for the
     * other.
     */
    fun refreshAll() {
        viewModelScope.launch(block = RefreshAllJob(this))
        refreshSubscription()
    }

    suspend fun emitError(
        errorCode: Int,
        retryAction: RetryAction?
    ) {
        // Code 1500 maps to SERVER_OUTAGE and 1600 to NETWORK; every other code, 1400 included,
        // maps to API. The retry action is carried inside the ApiError.
        val errorType: ErrorType = if (errorCode == 1500) {
            ErrorType.SERVER_OUTAGE
        } else if (errorCode != 1600) {
            ErrorType.API
        } else {
            ErrorType.NETWORK
        }
        effectChannel.send(ApiError(errorType, null, retryAction))
    }

    /**
     * Sends a fixed event with no retry action: 1400 and any unknown code become GeneralError,
     * 1500 becomes ServerOutageError and 1600 becomes NetworkError.
     */
    suspend fun handleResultError(error: CustomResult.Error) {
        val event: ErrorEvent = when (error.errorCode) {
            1400 -> GeneralError()
            1500 -> ServerOutageError()
            1600 -> NetworkError()
            else -> GeneralError()
        }
        effectChannel.send(event)
    }

    /**
     * Can be called from non-suspending code; the trySend result is ignored, so a rejected event
     * is dropped.
     */
    fun postError(error: ErrorEvent) {
        effectChannel.trySend(error)
    }

    /**
     * Each image entry point launches a new job on Dispatchers.IO per call, so two quick calls run
     * two jobs side by side.
     */
    fun onCropImage(uri: Uri) {
        viewModelScope.launch(Dispatchers.IO, block = CropImageJob(this, uri))
    }

    fun onEditImage(uri: Uri) {
        viewModelScope.launch(Dispatchers.IO, block = EditImageJob(this, uri))
    }

    fun onExportImage(uri: Uri) {
        viewModelScope.launch(Dispatchers.IO, block = ExportImageJob(this, uri))
    }

    fun onRetouchImage(uri: Uri) {
        viewModelScope.launch(Dispatchers.IO, block = RetouchImageJob(this, uri))
    }

    fun onSaveImage(uri: Uri) {
        viewModelScope.launch(Dispatchers.IO, block = SaveImageJob(this, uri))
    }

    fun onShareImage(uri: Uri) {
        viewModelScope.launch(Dispatchers.IO, block = ShareImageJob(this, uri))
    }

    fun onOpenImage(uri: Uri) {
        viewModelScope.launch(Dispatchers.IO, block = OpenImageJob(this, uri))
    }

    fun onGalleryImage(uri: Uri) {
        viewModelScope.launch(Dispatchers.IO, block = GalleryImageJob(this, uri))
    }

    fun onPickImage(uri: Uri) {
        viewModelScope.launch(Dispatchers.IO, block = PickImageJob(this, uri))
    }

    fun syncPurchases() {
        viewModelScope.launch(Dispatchers.IO, block = SyncPurchasesJob(this))
    }

    fun resetPremium() {
        uiState.update { PremiumReset }
    }

    /**
     * Runs on viewModelScope's main-thread dispatcher, not on IO like the image jobs.
     */
    fun startPurchase(productId: String) {
        viewModelScope.launch(block = StartPurchaseJob(this, productId))
    }

    open fun processPurchases(purchaseToBillingPlans: List<Pair<Purchase, BillingPlan>>) {
        viewModelScope.launch(block = ProcessPurchasesJob(this, purchaseToBillingPlans))
    }

    /**
     * A null pair means no active purchase: the lifetime flag becomes false and the product,
     * token, order and type keys are stored as empty strings.
     */
    suspend fun updateSubscriptionState(billingPlanWithPurchase: Pair<Purchase, BillingPlan>?) {
        val isPremium: Boolean = billingPlanWithPurchase != null
        // These checks run before the premium flag is written at the edit below, so they compare
        // the stored status with the new one; any change resets the stored access token expiry to
        // 0.
        if (AppPrefs.isPremium() != isPremium) {
            AppPrefs.putLong(0L, IxveLioApplication.getInstance(), "ACCESS_TOKEN_EXPIRED_AT")
        }
        // Only a switch from non-premium to premium refreshes with true, and any non-premium
        // result refreshes with false; a user who stays premium triggers neither call.
        if (!AppPrefs.isPremium() && isPremium) {
            AppPrefs.refreshAccessToken(true)
        }
        if (!isPremium) {
            AppPrefs.refreshAccessToken(false)
        }
        IxveLioApplication.getInstance().dataStore.edit(PremiumFlagUpdate(isPremium))

        Firebase.analytics.setUserProperty("is_premium", AppPrefs.isPremium().toString())
        val statusMessage = "Premium Plan status activated? :" + (billingPlanWithPurchase != null)
        val logger = Logger.tree
        logger.tag("LogService")
        logger.d(statusMessage)

        val purchase: Purchase? = billingPlanWithPurchase?.first
        val billingPlan: BillingPlan? = billingPlanWithPurchase?.second

        AppPrefs.putBoolean(
            IxveLioApplication.getInstance(),
            "IS_LIFETIME",
            billingPlan?.isLifetime.orFalse()
        )
        AppPrefs.putString(
            IxveLioApplication.getInstance(),
            "SUBSCRIPTION_TYPE",
            billingPlan?.subscriptionType ?: ""
        )
        // Only the purchase's first product id is stored; a purchase with no products stores an
        // empty string.
        val productId: String = purchase?.products?.firstOrNull() ?: ""
        AppPrefs.putString(IxveLioApplication.getInstance(), "PRODUCT_ID", productId)
        val purchaseToken: String = purchase?.purchaseToken ?: ""
        AppPrefs.putString(IxveLioApplication.getInstance(), "PURCHASE_TOKEN", purchaseToken)
        val orderId: String = purchase?.orderId ?: ""
        AppPrefs.putString(IxveLioApplication.getInstance(), "ORDER_ID", orderId)
        val packageName: String = purchase?.packageName ?: ""
        val sku: String = purchase?.products?.firstOrNull() ?: ""
        // The store management address is built even without a purchase, in which case both query
        // values are empty strings.
        val managementUrl = String.format(
            "https://play.google.com/store/account/subscriptions?sku=%s&package=%s",
            sku,
            packageName
        )
        AppPrefs.putString(IxveLioApplication.getInstance(), "SUBSCRIPTION_MANAGEMENT_URL", managementUrl)

        val purchaseTime: Long? = purchase?.purchaseTime
        val billingPeriod: String? = billingPlan?.billingPeriod
        // A null pair, or a plan without a billing period, leaves SUBSCRIPTION_EXPIRED_AT and the
        // expiry job untouched.
        if (purchaseTime != null && billingPeriod != null) {
            val purchaseDate = Date(purchaseTime)
            // Joda parses an ISO-8601 period, so "P1M" gives months 1 and an expiry one calendar
            // month after purchaseTime. A string it rejects is logged and treated as seven days.
            val duration: Period = try {
                Period.parse(billingPeriod)
            } catch (e: Exception) {
                val errorMessage = "Unable to parse duration $billingPeriod"
                val errorLogger = Logger.tree
                errorLogger.tag("LogService")
                errorLogger.e(e, errorMessage)
                Period.days(7)
            }
            // The fields are added to a calendar in the device's default time zone, so month
            // lengths and clock changes follow that zone.
            val calendar = Calendar.getInstance()
            calendar.time = purchaseDate
            calendar.add(Calendar.YEAR, duration.years)
            calendar.add(Calendar.MONTH, duration.months)
            calendar.add(Calendar.DATE, duration.days)
            calendar.add(Calendar.HOUR, duration.hours)
            calendar.add(Calendar.MINUTE, duration.minutes)
            AppPrefs.putLong(
                calendar.timeInMillis,
                IxveLioApplication.getInstance(),
                "SUBSCRIPTION_EXPIRED_AT"
            )
            // An expiry that has already passed gets no timer job; an expiry one hour away passes
            // 3600000 ms to SubscriptionExpiryJob.
            val timeLeftMs = calendar.timeInMillis - System.currentTimeMillis()
            if (timeLeftMs > 0L) {
                viewModelScope.launch(block = SubscriptionExpiryJob(timeLeftMs, this))
            }
        }
    }
}
