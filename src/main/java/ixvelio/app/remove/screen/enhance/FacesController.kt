/*
 * Builds the Epoxy list of entries on the enhance screen: an optional first entry for the whole
 * original image, then one entry per face in additionalFaces. A click updates selectedFaceId and
 * resets the zoom. It then sends a selection action to the activity's view model, logs an
 * analytics event and rebuilds, so the selected flag moves to the clicked entry. Callers set
 * originalImage, additionalFaces and listener, then call requestModelBuild, because changing the
 * fields alone does not redraw.
 */
package ixvelio.app.remove.screen.enhance

import analytics.AnalyticsLogger
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.airbnb.epoxy.EpoxyController
import enhancement.FaceInfo
import enhancement.FaceSelected
import enhancement.FacesListener
import enhancement.ResetZoom
import faces.AdditionalFaceEpoxyModel
import ixvelio.app.remove.R
import views.runAfterDelay
import java.util.UUID

class FacesController(private val context: Context) : EpoxyController() {

    companion object {
        // Face id used for the entry that shows the original image.
        private const val IMAGE_ID = -1000
    }

    var listener: FacesListener? = null

    /**
     * Part of the image entry's Epoxy id, so a new value makes Epoxy treat the image entry as a
     * new item rather than rebinding the old one.
     */
    var imageId: String = UUID.randomUUID().toString()

    var originalImage: String? = null
        set(value) {
            field = value
            // A fresh random id on every assignment makes the image entry a new model, even when
            // the same path is set again.
            imageId = UUID.randomUUID().toString()
        }

    /**
     * When false, every click returns at once, locked faces included, so no upsell banner,
     * dispatch or event follows.
     */
    var selectable = true
    /**
     * Starts on the image entry; null, as set by clear, matches no entry, so nothing shows as
     * selected.
     */
    var selectedFaceId: Int? = IMAGE_ID
    /**
     * Only read as the "model" value in the analytics bundles; nothing in this class changes it.
     */
    var selectedModel: Int = 0
    /**
     * Each FaceInfo.id should be distinct, because it forms both the Epoxy model id and the faceId
     * matched on click.
     */
    var additionalFaces: List<FaceInfo> = emptyList()

    override fun buildModels() {
        // Without an original image no image entry is built, and the first face heads the list.
        originalImage?.let { image ->
            AdditionalFaceEpoxyModel()
                .id("AdditionalFaceEpoxyModel", imageId)
                .thumbnail(null)
                .faceId(IMAGE_ID)
                .originalImage(image)
                .subtitle(context.getString(R.string.editor_enhance_subtitle_image))
                .selected(IMAGE_ID == selectedFaceId)
                .unlocked(true)
                .clickListener { _, _, _, _ ->
                    if (selectedFaceId == IMAGE_ID || !selectable) {
                        // Clicking the already selected image, or clicking while not selectable,
                        // does nothing: no zoom reset, no rebuild and no event.
                        return@clickListener
                    }

                    // Set before the rebuild so the new models mark the image entry as selected.
                    selectedFaceId = IMAGE_ID
                    listener?.let {
                        // The listener is cast to EnhanceImageActivity to reach its zoom view and
                        // view model directly; no FacesListener method is called here.
                        val activity = it as EnhanceImageActivity
                        activity.binding!!.imageZoomView.setResetZoom(true)
                        activity.enhanceViewModel.dispatch(ResetZoom)
                    }

                    requestModelBuild()
                    AnalyticsLogger.getInstance().logEvent("EDITOR_ENHANCE_CLICK_IMAGE", Bundle())
                }
                .addTo(this)
        }

        // Subtitles number faces from one, so the face with id 0 shows as face 1.
        additionalFaces.forEach { faceInfo ->
            AdditionalFaceEpoxyModel()
                .id("AdditionalFaceEpoxyModel", faceInfo.id.toString())
                .faceId(faceInfo.id)
                .thumbnail(faceInfo.thumbnail)
                .originalImage(null)
                .subtitle(context.getString(R.string.editor_enhance_subtitle_face, faceInfo.id + 1))
                .selected(faceInfo.id == selectedFaceId)
                .unlocked(faceInfo.unlocked)
                .clickListener { model, _, _, _ ->
                    if (!selectable) {
                        return@clickListener
                    }

                    // A locked face never becomes selected: the pro banner shows and hides itself
                    // after 5000 ms, and the click is still logged with its face id.
                    if (!model.unlocked) {
                        listener?.let {
                            val activity = it as EnhanceImageActivity
                            activity.binding!!.vUnlockPro.visibility = View.VISIBLE
                            activity.binding!!.vUnlockPro.runAfterDelay(5000L) {
                                // Uses safe calls because binding is nullable and this runs 5 s
                                // later.
                                activity.binding?.vUnlockPro?.visibility = View.GONE
                            }
                        }
                        val bundle = Bundle()
                        bundle.putAll(bundleOf("face_id" to model.faceId, "model" to selectedModel))
                        AnalyticsLogger.getInstance().logEvent("EDITOR_ENHANCE_CLICK_FACE", bundle)
                        return@clickListener
                    }

                    // Clicking the face that is already selected returns before logging, unlike
                    // the locked case, which logs every click.
                    if (selectedFaceId == model.faceId) {
                        return@clickListener
                    }

                    selectedFaceId = model.faceId
                    // The dispatch happens only if the id is still in additionalFaces; selection,
                    // rebuild and logging happen either way.
                    additionalFaces.find { it.id == model.faceId }?.let {
                        listener?.let { facesListener ->
                            val activity = facesListener as EnhanceImageActivity
                            activity.binding!!.imageZoomView.setResetZoom(true)
                            activity.enhanceViewModel.dispatch(FaceSelected(model.faceId))
                        }
                    }

                    requestModelBuild()
                    val bundle = Bundle()
                    bundle.putAll(bundleOf("face_id" to model.faceId, "model" to selectedModel))
                    AnalyticsLogger.getInstance().logEvent("EDITOR_ENHANCE_CLICK_FACE", bundle)
                }
                .addTo(this)
        }
    }

    /**
     * Drops every face and sets the selection to null, so the image entry, if originalImage is
     * still set, shows unselected until it is clicked again.
     */
    fun clear() {
        additionalFaces = emptyList()
        selectedFaceId = null
        requestModelBuild()
    }
}
