package toast

import analytics.AnalyticsEvent
import androidx.annotation.DrawableRes

/**
 * What an [AppToast] shows (its kind, icon and message) and the events it logs when it appears,
 * when it closes on its own and when the user taps it closed; an unset event is not logged.
 */
class ToastBuilder {
    var type = ToastType.SUCCESS
    var message: String? = null
    @DrawableRes var iconRes = 0
    var launchEvent: AnalyticsEvent? = null
    var autoDismissEvent: AnalyticsEvent? = null
    var tapCloseEvent: AnalyticsEvent? = null

    /** [message] and [iconRes] under the names some callers use. */
    var text: String? by ::message
    @get:DrawableRes var icon: Int by ::iconRes
}
