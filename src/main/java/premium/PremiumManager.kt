package premium

import app.core2.PrefsHelper

/** Read access to the one stored premium state; it grants nothing by itself. */
object PremiumManager {
    /** True only when the stored premium flag (set by a verified purchase) is on. */
    @JvmStatic
    fun isPremium(): Boolean = PrefsHelper.isPremium()
}
