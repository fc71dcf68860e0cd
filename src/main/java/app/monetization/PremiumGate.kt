package app.monetization

import app.core2.PrefsHelper

/**
 * Whether a free user sees the full-screen ad ([launcher]) before a finished result is handed back
 * (ActivityCallback); a premium user never does.
 */
class PremiumGate(val launcher: Lazy<PremiumDialogLauncher> = lazy { PremiumDialogLauncher() }) {
    fun isAllowed(): Boolean = !PrefsHelper.runBlockingTrue()
}
