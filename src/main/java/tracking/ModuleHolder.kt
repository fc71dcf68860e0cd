package tracking

import analytics.AnalyticsLogger
import android.os.Bundle
import app.ui2.IxveLioHelpers

/** The analytics module of the layer editor's cut-out step ("SNAP_BG_REMOVE_BACKGROUND_*" events). */
object ModuleHolder {
    const val PREFIX = "SNAP_BG_REMOVE_BACKGROUND"
}

/** The launch event of [module]'s screen. */
class LaunchKey(val event: String) {
    fun launch() = AnalyticsLogger.getInstance().logEvent(event, Bundle())
}

fun IxveLioHelpers.buildLaunchKey(module: ModuleHolder): LaunchKey = LaunchKey(module.PREFIX + "_LAUNCH")
