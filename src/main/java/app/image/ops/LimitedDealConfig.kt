package app.image.ops

import app.core2.PrefsHelper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * The limited deal as Remote Config's `LIMITED_DEAL_CONFIG` describes it: whether it runs, whether
 * home opens it as a popup (else it shows inline), the Play product it sells, how long its
 * countdown runs from the first time home sees it, and the date it ends. No value: no deal.
 */
data class LimitedDealConfig(
    @JsonKey("enable") val enable: Boolean? = null,
    @JsonKey("show_popup") val showPopup: Boolean? = null,
    @JsonKey("is_popup") val popup: Boolean? = null,
    @JsonKey("plan_id") val plan: String? = null,
    @JsonKey("duration_millis") val duration: Long? = null,
    @JsonKey("expiry_date") val expiry: String? = null,
) {
    fun getPlanId(): String? = plan

    fun getDurationMillis(): Long = duration ?: 0L

    fun getExpiryDateString(): String? = expiry

    fun isPopup(): Boolean = popup ?: true

    /** Running, and its countdown (if it has one and has started) not yet over. */
    fun isLimitedDealAvailable(): Boolean {
        val start = PrefsHelper.getLimitedDealCountdownTime()
        val ended = getDurationMillis() > 0L && start > 0L && System.currentTimeMillis() >= start + getDurationMillis()
        return enable == true && !ended
    }

    fun shouldShowLimitedDealPopup(): Boolean = isLimitedDealAvailable() && showPopup == true
}

/** The limited deal's config; a config with no fields (no deal) when the key holds none. */
fun RemoteConfigs.getLimitedDealConfig(): LimitedDealConfig =
    getConfig(LimitedDealConfig::class.java, FirebaseRemoteConfig.getInstance().getString("LIMITED_DEAL_CONFIG"))
        ?: LimitedDealConfig()
