/*
 * Handles callback results for the sky editor, chosen by an integer type. Type 0 takes a Boolean
 * and either saves or shows a warning toast. Type 1 takes a Drawable, keeps its bitmap and
 * computes an overlay colour from it. Every other type writes a Boolean into rewardedFlow.
 */
package ixvelio.app.remove.screen.skywizard

import android.graphics.drawable.Drawable
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsEvent
import kotlinx.coroutines.launch
import toast.AppToast
import toast.ToastBuilder
import toast.ToastType
import ixvelio.app.remove.R

internal class SkyWizardResultHandler(
    private val activity: SkyWizardActivity,
    private val type: Int,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                // The cast throws if the caller passes anything other than a Boolean for this
                // type.
                val resultObj = p1 as Boolean
                if (resultObj) {
                    activity.viewModel.saveImage()
                } else {
                    val builder = ToastBuilder()
                    builder.type = ToastType.WARNING
                    builder.message = activity.getString(R.string.toast_not_watch_ads)
                    builder.iconRes = R.drawable.ic_warning
                    builder.launchEvent = AnalyticsEvent("TOAST_WATCH_ENTIRED_AD_LAUNCH")
                    builder.autoDismissEvent = AnalyticsEvent("TOAST_WATCH_ENTIRED_AD_AUTO_DISMISS")
                    builder.tapCloseEvent = AnalyticsEvent("TOAST_WATCH_ENTIRED_AD_TAP_CLOSE")
                    AppToast(builder).show(activity)
                }
            }
            1 -> {
                val d = p1 as Drawable
                val viewModel = activity.viewModel
                // If the drawable is not a BitmapDrawable, as? gives null, so skyImage is cleared.
                viewModel.skyImage = (d as? android.graphics.drawable.BitmapDrawable)?.bitmap // composited on save
                // Launched in viewModelScope, so the colour work is cancelled when the view model
                // is cleared.
                viewModel.viewModelScope.launch {
                    bitmapCoroutine(viewModel, d)
                }
            }
            else -> {
                val resultObj = p1 as Boolean
                activity.viewModel.rewardedFlow.value = resultObj
            }
        }
    }
}
