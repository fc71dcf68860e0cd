/*
 * Turns paged gallery images into grid cells and shows a loading cell where an item has not been
 * loaded yet. One extra cell is put in front of the models: a full-row empty placeholder when
 * there are none, otherwise a camera cell. Both extra cells launch the camera. Tapping an image
 * passes its URI to GalleryFragment.pickImage and logs an analytics event.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery

import android.os.Bundle
import androidx.paging.PagingData
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.paging3.PagingDataEpoxyController
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import media.ImageItem
import app.epoxy.models.CameraEpoxyModel as CameraEpoxyModel_
import app.epoxy.models.EmptyImageEpoxyModel as EmptyImageEpoxyModel_
import app.epoxy.models.LoadingEpoxyModel as LoadingEpoxyModel_
import app.epoxy.models.SnapImageEpoxyModel as SnapImageEpoxyModel_

class GalleryImagePickerController(
    private val listener: ImagePickerListener,
) : PagingDataEpoxyController<ImageItem>() {

    /**
     * A null item marks a position whose page has not loaded yet.
     */
    override fun buildItemModel(currentPosition: Int, item: ImageItem?): EpoxyModel<*> {
        return if (item != null) {
            SnapImageEpoxyModel_()
                .imageUri(item.uri)
                .id(item.id)
                .clickListener { model, _, _, _ ->
                    val uri = model.imageUri()
                    (listener as GalleryFragment).pickImage(uri, false)
                    // The event is logged with an empty Bundle, so it carries no parameters.
                    Firebase.analytics.logEvent("IMAGE_PICKER_GALLERY", Bundle())
                }
        } else {
            LoadingEpoxyModel_().id("LoadingEpoxyModel")
        }
    }

    override fun addModels(models: List<EpoxyModel<*>>) {
        val newModels = mutableListOf<EpoxyModel<*>>()
        // With no models, only the placeholder is added, so the grid shows just that cell.
        if (models.isEmpty()) {
            EmptyImageEpoxyModel_().id("EmptyImageEpoxyModel")
                .spanSizeOverride { _, _, _ ->
                    FULL_ROW_SPAN_COUNT
                }.clickListener { _, _, _, _ ->
                    (listener as GalleryFragment).launchCamera()
                }.let { newModels.add(it) }
        } else {
            // With at least one image, the camera cell goes first, ahead of all images.
            CameraEpoxyModel_().id("CameraModelView")
                .clickListener { _, _, _, _ ->
                    (listener as GalleryFragment).launchCamera()
                }.let { newModels.add(it) }
        }
        newModels.addAll(models)
        super.addModels(newModels.toList())
    }

    override suspend fun submitData(pagingData: PagingData<ImageItem>) {
        super.submitData(pagingData)
    }

    companion object {
        /**
         * The placeholder's span size; it fills a whole row only when the grid has 3 spans.
         */
        private const val FULL_ROW_SPAN_COUNT = 3
    }
}
