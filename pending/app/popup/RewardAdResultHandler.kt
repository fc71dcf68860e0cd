/*
 * Handles the two kinds of result a daily-limit sheet receives, chosen by kind. With kind 0 the
 * result is a measured View, and the sheet's bottom-sheet container is updated using that view's
 * measured height. Any other kind treats the result as whether a reward ad was watched through. On
 * success it records an earned save through the sheet's view model, shows a success toast with the
 * configured counter and closes the sheet; on failure it shows a warning toast and leaves the
 * sheet open.
 */
package app.popup

import analytics.AnalyticsEvent
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.viewModelScope
import app.image.ops.RemoteConfigs
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.launch
import ixvelio.app.remove.R
import toast.AppToast
import toast.ToastBuilder
import toast.ToastType

class RewardAdResultHandler(val owner: DailyLimitSheet, val kind: Int) :
    (Any?) -> Unit {
    override fun invoke(result: Any?) {
        when (kind) {
            0 -> {
                val height = result as View
                // Returns quietly when the owner has no dialog, so there is no container to
                // adjust.
                val dialog = owner.dialog ?: return
                val bottomSheet = dialog.findViewById<FrameLayout>(com.karumi.dexter.R.id.design_bottom_sheet)
                if (bottomSheet != null) {
                    val behavior = BottomSheetBehavior.from(bottomSheet)
                    behavior.C(BottomSheetBehavior.STATE_EXPANDED)
                    // Uses measuredHeight, so the view must already have been measured when this
                    // runs.
                    behavior.B(height.measuredHeight)
                }
            }
            else -> {
                val isSuccess = result as Boolean
                if (isSuccess) {
                    val viewModel = owner.viewModel
                    val serviceName = owner.serviceName
                    // The save is recorded asynchronously; the toast and dismissal below run
                    // without waiting for it to finish.
                    viewModel.viewModelScope.launch {
                        viewModel.addEarnedSave(serviceName)
                    }

                    val counter = RemoteConfigs.getDailyLimitUsageConfig().getCounter(owner.serviceName)
                    val message = owner.getString(R.string.daily_limit_earned_saves, counter)

                    AppToast(ToastBuilder().apply {
                        type = ToastType.SUCCESS
                        icon = R.drawable.ic_check_green_circle
                        text = message
                        launchEvent = AnalyticsEvent("TOAST_WATCH_ENTIRED_AD_LAUNCH")
                        autoDismissEvent = AnalyticsEvent("TOAST_WATCH_ENTIRED_AD_AUTO_DISMISS")
                        tapCloseEvent = AnalyticsEvent("TOAST_WATCH_ENTIRED_AD_TAP_CLOSE")
                    }).show(owner.requireActivity())

                    // Allows the dismissal even after the activity's state has been saved.
                    owner.dismissAllowingStateLoss()
                } else {
                    AppToast(ToastBuilder().apply {
                        type = ToastType.WARNING
                        text = owner.getString(R.string.toast_not_watch_ads)
                        icon = R.drawable.ic_warning
                        launchEvent = AnalyticsEvent("TOAST_WATCH_ENTIRED_AD_LAUNCH")
                        autoDismissEvent = AnalyticsEvent("TOAST_WATCH_ENTIRED_AD_AUTO_DISMISS")
                        tapCloseEvent = AnalyticsEvent("TOAST_WATCH_ENTIRED_AD_TAP_CLOSE")
                    }).show(owner.requireActivity())
                }
            }
        }
    }
}
