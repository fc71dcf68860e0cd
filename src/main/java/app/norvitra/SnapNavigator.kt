package app.norvitra

import android.content.Context
import android.content.Intent
import android.net.Uri
import ixvelio.app.remove.screen.home.HomeComposeActivity
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import plan.DealType

/** The app's routes to home and to the paywall, with the extras those screens read. */
object SnapNavigator {

    @JvmStatic
    @JvmOverloads
    fun openHome(context: Context, clearTask: Boolean = false, source: String? = null, bundleUri: Uri? = null) {
        val intent = Intent(context, HomeComposeActivity::class.java)
        if (clearTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        source?.let { intent.putExtra("open_service", it) }
        bundleUri?.let { intent.putExtra("bundle_uri", it) }
        context.startActivity(intent)
    }

    /** A missing mode leaves `screen_mode` unset, so the paywall takes its own default. */
    @JvmStatic
    @JvmOverloads
    fun premiumIntent(context: Context, source: String, mode: DealType? = null, openHomeAfterClose: Boolean = false): Intent {
        val intent = Intent(context, PremiumPlanActivity::class.java).putExtra("source", source)
        mode?.let { intent.putExtra("screen_mode", it.ordinal) }
        return intent.putExtra("should_open_home_screen_after_close", openHomeAfterClose)
    }
}
