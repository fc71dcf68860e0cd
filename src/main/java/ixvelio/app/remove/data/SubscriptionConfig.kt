package ixvelio.app.remove.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * The parsed should_show_premium_popup flag is private, and neither getter reads it.
 */
@Keep
data class SubscriptionConfig(
    @JsonKey("should_show_premium_popup")
    private val shouldShowPremiumPopupWhileOpeningApp: Boolean,
    @JsonKey("showing_premium_popup_threshold")
    val thresholdShowingTimeMs: Long,
) {
    // The premium popup is currently always disabled, whatever the config says.
    fun getShouldShowPremiumPopupWhileOpeningApp(): Boolean = false

    /**
     * Also fixed to false.
     */
    val shouldShowPremiumPopup: Boolean
        get() = false
}
