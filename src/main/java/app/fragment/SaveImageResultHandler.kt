/*
 * Routes a saved image's non-watermarked URI to a tool view model action chosen by the source tool
 * name, logging analytics events for the remove-object and enhance-image sources.
 */
package app.fragment

import analytics.AnalyticsLogger
import android.os.Bundle
import ixvelio.app.remove.data.SaveImageResult

// Opens the saved, non-watermarked image in the tool picked from the saved-image popup
fun BaseToolActivity.handleSaveImageResult(
    result: SaveImageResult?,
    source: String
) {
    // A null result or a null nonWatermarkUri returns before isPickingImage is set.
    val uri = result?.nonWatermarkUri ?: return
    isPickingImage = true

    // An unlisted source leaves isPickingImage true but calls no view model action; remove_object
    // and one_touch share one branch.
    when (source) {
        "remove_object", "one_touch" -> {
            AnalyticsLogger.getInstance().logEvent(
                "POPUP_SAVED_IMAGE_CLICK_REMOVE_OBJECT",
                Bundle()
            )
            getToolViewModel().onSaveImage(uri)
        }
        "remove_background" -> getToolViewModel().onRetouchImage(uri)
        "restyle" -> getToolViewModel().onOpenImage(uri)
        "enhance_image" -> {
            AnalyticsLogger.getInstance().logEvent(
                "POPUP_SAVED_IMAGE_CLICK_ENHANCE_IMAGE",
                Bundle()
            )
            getToolViewModel().onEditImage(uri)
        }
        "restoration" -> getToolViewModel().onShareImage(uri)
        "anime" -> getToolViewModel().onPickImage(uri)
        "sky_wizard" -> getToolViewModel().onGalleryImage(uri)
        "editor" -> getToolViewModel().onCropImage(uri)
        "passport_maker" -> getToolViewModel().onExportImage(uri)
    }
}
