package prefs

import app.core2.PrefsHelper
import ixvelio.app.remove.IxveLioApplication

/**
 * The preference accessors SubscriptionViewModel uses, over PrefsHelper: the premium flag is the
 * one stored premium state (app.core2.IS_PREMIUM) that every other check reads.
 */
object AppPrefs {
    @JvmStatic
    fun isPremium(): Boolean = PrefsHelper.isPremium()

    @JvmStatic
    fun putLong(value: Long, application: IxveLioApplication, key: String) =
        PrefsHelper.putLongPref(value, application, key)

    @JvmStatic
    fun putBoolean(application: IxveLioApplication, key: String, value: Boolean) =
        PrefsHelper.putBooleanPref(application, key, value)

    @JvmStatic
    fun putString(application: IxveLioApplication, key: String, value: String) =
        PrefsHelper.putStringPref(application, key, value)

    /**
     * With [force] the stored access token counts as expired, so the next backend call fetches a
     * token whose claims carry the new premium state; without it nothing changes.
     */
    @JvmStatic
    fun refreshAccessToken(force: Boolean) {
        if (force) {
            PrefsHelper.putLongPref(0L, IxveLioApplication.getInstance(), "ACCESS_TOKEN_EXPIRED_AT")
        }
    }
}
