package helpers

import androidx.fragment.app.FragmentManager
import app.popup.DailyLimitListener
import app.popup.DailyLimitSheet

/**
 * Shows the daily-limit sheet of [service] in [fragmentManager]. The sheet hands its "remove
 * limit" and "watch an ad" taps to its parent fragment (or activity), which passes them to [listener].
 */
object DailyLimitSheetLauncher {
    fun show(fragmentManager: FragmentManager, service: String, listener: DailyLimitListener) {
        DailyLimitSheet.show(fragmentManager, service)
    }
}
