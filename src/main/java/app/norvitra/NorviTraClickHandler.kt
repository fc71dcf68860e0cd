/*
 * Acts as a one-argument callback for the remove-background screen, with index deciding what the
 * value means. Index 0 renders a (bitmap, done) preview, 1 handles a finished result, and 2
 * toggles the error group. Every other index casts the value to a View and passes it to onClick,
 * which branches again on the same index to log an analytics event and act.
 */
package app.norvitra

import analytics.AnalyticsLogger
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.core.view.updateLayoutParams
import app.dispatch.DispatchLambda
import guideline.GuidelineDialog
import kotlin.jvm.internal.Lambda
import ixvelio.app.remove.R
import ixvelio.app.remove.norvitra.screen.removebg.NorviTraRemoveBackgroundActivity
import ixvelio.app.remove.norvitra.screen.removebg.NorviTraRemovedImageData
import app.util.DimenUtils

class NorviTraClickHandler(
    val activity: NorviTraRemoveBackgroundActivity,
    val index: Int,
) : Lambda<Unit>(1), (Any?) -> Unit {
    /**
     * Indexes 3, 4 and 5 cancel, retry, or set result code 2 and finish; any other index,
     * including 0 to 2, opens the guideline dialog.
     */
    fun onClick(view: View) {
        when (index) {
            3 -> {
                val bundle2 = Bundle()
                AnalyticsLogger.getInstance().logEvent("PASSPORT_MAKER_REMOVE_BG_CLICK_CANCEL", bundle2)
                activity.finish()
            }

            4 -> {
                val bundle2 = Bundle()
                AnalyticsLogger.getInstance().logEvent("PASSPORT_MAKER_REMOVE_BG_CLICK_RETRY", bundle2)
                activity.startProcessing()
            }

            5 -> {
                val bundle2 = Bundle()
                AnalyticsLogger.getInstance().logEvent("PASSPORT_MAKER_REMOVE_BG_CLICK_CHOOSE_ANOTHER_IMAGE", bundle2)
                activity.setResult(2)
                activity.finish()
            }

            else -> {
                val bundle2 = Bundle()
                AnalyticsLogger.getInstance().logEvent("PASSPORT_MAKER_REMOVE_BG_CLICK_READ_GUIDELINE", bundle2)
                val dialog = GuidelineDialog()
                dialog.show(activity.getSupportFragmentManager(), null)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (index) {
            0 -> {
                // A null value leaves the preview untouched, so clearing the state to null changes
                // nothing on screen.
                val preview = value as Pair<Bitmap, Boolean>?
                if (preview != null) {
                    val (bitmap, hasDone) = preview
                    activity.binding.lottieScanPreview.setImageBitmap(bitmap)
                    // The preview spans the screen width minus 32 dp on each side, and its height
                    // keeps the bitmap's ratio: on a 1080 px screen where dp(32.0f) is 84, the
                    // width is 912, and an 800×1000 bitmap gets a height of 1000f / 800 × 912 =
                    // 1140.
                    val previewWidth = activity.getResources().getDisplayMetrics().widthPixels - DimenUtils.dp(32.0f) * 2
                    val previewHeight = bitmap.height.toFloat() / bitmap.width * previewWidth
                    activity.binding.lottieScanPreview.updateLayoutParams {
                        width = previewWidth
                        height = previewHeight.toInt()
                    }
                    // The done state sets the im_transparent_bg background and returns; the
                    // unfinished state instead clears both foreground and background.
                    if (hasDone) {
                        activity.binding.tvProcessingStatus.setText(activity.getString(R.string.common_done))
                        activity.binding.lottieScanPreview.setBackgroundResource(R.drawable.im_transparent_bg)
                        return
                    } else {
                        activity.binding.tvProcessingStatus.setText(activity.getString(R.string.popup_loading_processing_remove_background))
                        activity.binding.lottieScanPreview.setForeground(null)
                        activity.binding.lottieScanPreview.setBackgroundResource(0)
                    }
                }
            }

            1 -> {
                val norviTraRemovedImageData = value as NorviTraRemovedImageData?
                if (norviTraRemovedImageData != null) {
                    val premiumGate = activity.secondaryLazy.value
                    val callback = DispatchLambda(22, activity, norviTraRemovedImageData)
                    if (premiumGate.isEnabled()) {
                        // The callback runs with whatever value the ad's show passes back; when
                        // the gate is not enabled, it runs at once with true.
                        premiumGate.interstitialAd.show(activity) { callback.invoke(it) }
                    } else {
                        callback.invoke(true)
                    }
                }
            }

            2 -> {
                val booleanValue = value as Boolean
                // false uses INVISIBLE, so the error group keeps its layout space while hidden.
                activity.binding.groupError.setVisibility(if (!booleanValue) View.INVISIBLE else View.VISIBLE)
            }

            else -> {
                onClick(value as View)
            }
        }
    }
}
