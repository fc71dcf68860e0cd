package premium

import app.core2.PrefsHelper

/** Premium accessor of the picker: reads the one stored premium state. */
object PremiumHelper {
    @JvmStatic
    fun isPremium(): Boolean = PrefsHelper.isPremium()
}
