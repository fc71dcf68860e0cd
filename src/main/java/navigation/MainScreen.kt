package navigation

import android.app.Activity
import android.content.Intent
import ixvelio.app.remove.screen.home.HomeComposeActivity

/**
 * Goes back to home (the screens above it close). [tool] names the tool the caller belongs to;
 * home has no extra that reads it yet, so the user picks again from home.
 */
fun openMainScreen(activity: Activity, tool: String? = null) {
    val intent = Intent(activity, HomeComposeActivity::class.java)
        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
    activity.startActivity(intent)
}
