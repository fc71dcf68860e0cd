/*
 * Handles one callback according to the mode fixed at construction. Mode 0 closes the
 * background-removal screen. Mode 1 shows a preview bitmap with status text. Any other mode passes
 * a removed-image result through a premium check before it reaches a profile-photo action handler.
 * The value argument is cast per mode, so callers must pass the type that the branch expects.
 */
package app.removebg.pipeline

import android.graphics.Bitmap
import androidx.core.view.updateLayoutParams
import app.monetization.PremiumDialogLauncher
import app.monetization.PremiumGate
import app.util.DimenUtils as DisplayUtils
import app.util.dpToPx
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.profilephoto.ProfilePhotoActionHandler
import ixvelio.app.remove.melvovan.screen.removebg.DetectAndRemoveBackgroundActivity
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData

internal class ActivityCallback(
    private val activity: DetectAndRemoveBackgroundActivity,
    private val mode: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (mode) {
            // Click handler that closes the screen
            0 -> activity.finish()

            // Shows the preview image sized to the screen width
            1 -> {
                // A null value leaves the preview and status untouched.
                @Suppress("UNCHECKED_CAST")
                val preview = value as Pair<Bitmap, Boolean>?
                if (preview != null) {
                    val bitmap = preview.first
                    val isDone = preview.second
                    activity.binding.lottieScanPreview.setImageBitmap(bitmap)
                    // Width is the screen width minus a 32 dp margin on each side; if 32 dp is 96
                    // px, a 1080 px screen gives 1080 − 192 = 888 px.
                    val previewWidth =
                        activity.resources.displayMetrics.widthPixels - DisplayUtils.dpToPx(32.0f) * 2
                    // Height keeps the bitmap's aspect ratio, using float division so the ratio is
                    // not truncated; a 1000×500 bitmap at 888 px wide gets 444 px.
                    val previewHeight = bitmap.height.toFloat() / bitmap.width * previewWidth
                    activity.binding.lottieScanPreview.updateLayoutParams {
                        width = previewWidth
                        height = previewHeight.toInt()
                    }
                    // When done, the status reads done and the transparent-background drawable
                    // sits behind the image; otherwise the processing text shows and both
                    // foreground and background are cleared.
                    if (isDone) {
                        activity.binding.tvStatus.text = activity.getString(R.string.common_done)
                        activity.binding.lottieScanPreview.setBackgroundResource(R.drawable.im_transparent_bg)
                    } else {
                        activity.binding.tvStatus.text =
                            activity.getString(R.string.popup_loading_processing_remove_background)
                        activity.binding.lottieScanPreview.foreground = null
                        activity.binding.lottieScanPreview.setBackgroundResource(0)
                    }
                }
            }

            else -> {
                // A null result returns without doing anything.
                val result = value as RemovedImageData? ?: return
                val helper = activity.helper.value as PremiumGate

                val onRequirePremium = ProfilePhotoActionHandler(14, activity, result)
                // When isAllowed() is true, the premium dialog launcher runs with the handler as
                // its callback; otherwise the handler is invoked directly with true.
                if (helper.isAllowed()) {
                    (helper.launcher.value as PremiumDialogLauncher)
                        .launch(activity, onRequirePremium)
                } else {
                    onRequirePremium(true)
                }
            }
        }
    }
}
