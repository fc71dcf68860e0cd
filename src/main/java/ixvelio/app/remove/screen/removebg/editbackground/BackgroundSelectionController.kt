/*
 * Builds the horizontal row of background choices from the current backgroundType. For colors it
 * adds a color-picker entry, then a spacer and a swatch for each color. For photos it adds an
 * optional picker entry, then a spacer and a thumbnail for each photo. The fragment assigns
 * callbacks, selectedItemId and backgroundType, and every assignment schedules a rebuild. Clicks
 * reach the fragment and its view model through the UploadPhotoAction held in callbacks, and each
 * choice logs a Firebase Analytics event.
 */
package ixvelio.app.remove.screen.removebg.editbackground

import android.os.Bundle
import androidx.core.os.bundleOf
import colorpicker.ColorPickerDialog
import com.airbnb.epoxy.EpoxyController
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlin.properties.Delegates

class BackgroundSelectionController() : EpoxyController() {

    /**
     * Delegates.observable runs its handler on every assignment, even with an equal value, so each
     * set of any of these three properties calls requestModelBuild.
     */
    var callbacks: Callbacks? by Delegates.observable<Callbacks?>(null) { _, _, _ -> requestModelBuild() }
    var selectedItemId: String? by Delegates.observable<String?>(null) { _, _, _ -> requestModelBuild() }
    var backgroundType: BackgroundType? by Delegates.observable<BackgroundType?>(null) { _, _, _ -> requestModelBuild() }

    /** Receiver of the selection events; the fragment supplies [UploadPhotoAction]. */
    interface Callbacks

    /**
     * Maps the selected id to its adapter position, or null when nothing matches; with the color
     * layout, index 0 gives (0 + 1) * 2 = 2, after the picker at 0 and a spacer at 1.
     */
    private fun getSelectedPosition(type: BackgroundType, itemId: String?): Int? {
        // Colors are matched by string equality on the code, photos by their url; a miss from
        // either lookup is -1.
        var itemIndex: Int? = when (type) {
            is BackgroundType.Color -> type.backgroundColors.indexOf(itemId)
            is BackgroundType.Photo -> type.backgroundPhotos.indexOfFirst { it.url == itemId }
        }
        itemIndex = if (itemIndex == -1) null else itemIndex
        return itemIndex?.let {
            // Vị trí là (index + 1) * 2 do có item chọn ở đầu và một Space8dpModel trước mỗi item
            (it + 1) * 2
        }
    }

    override fun buildModels() {
        // A null type builds no models, so the list shows empty until the view model supplies a
        // type.
        when (val currentType = backgroundType) {
            is BackgroundType.Color -> buildColorModels(currentType)
            is BackgroundType.Photo -> buildPhotoModels(currentType)
            null -> Unit
        }
    }

    private fun buildColorModels(type: BackgroundType.Color) {
        // With no colors, the color-picker entry is left out too and the row stays empty.
        if (type.backgroundColors.isEmpty()) return
        ColorPickerItemViewModel_()
            .id("color_picker_item")
            .clickListener {
                // The callbacks object is cast to UploadPhotoAction, so any other Callbacks
                // implementation throws ClassCastException on click; a null callbacks makes the
                // click do nothing.
                callbacks?.let { current ->
                    val fragment = (current as UploadPhotoAction).fragment
                    // The picked color goes straight to the view model's selectColor, bypassing
                    // selectBackground.
                    ColorPickerDialog.show(fragment.childFragmentManager, fragment.viewLifecycleOwner) { color ->
                        fragment.viewModel.selectColor(color)
                    }
                    Firebase.analytics.logEvent("REMOVEBG_EDITBG_COLOR_PICKER_LAUNCH", Bundle())
                }
            }
            .addTo(this@BackgroundSelectionController)
        // A spacer comes before each swatch, so the adapter alternates spacer, item after the
        // picker entry.
        type.backgroundColors.forEach { colorCode ->
            Space8dpModel_()
                .id("space_$colorCode")
                .addTo(this@BackgroundSelectionController)
            ColorItemViewModel_()
                .id(colorCode)
                .color(colorCode)
                .colorType(type)
                .isSelected(colorCode == selectedItemId)
                .clickListener { model, _, _, _ ->
                    callbacks?.let { current ->
                        val colorType = model.colorType()
                        (current as UploadPhotoAction).fragment.viewModel.selectBackground(colorType, colorCode)
                        Firebase.analytics.logEvent(
                            "REMOVEBG_EDITBG_COLOR_SELECT",
                            bundleOf("color_id" to colorCode),
                        )
                    }
                }
                .addTo(this@BackgroundSelectionController)
        }
    }

    private fun buildPhotoModels(type: BackgroundType.Photo) {
        val hasPhotoPicker = type.hasPhotoPicker
        val photos = type.backgroundPhotos
        // With photos present the compact picker entry is used, with none the large one; when
        // hasPhotoPicker is false neither is added.
        if (hasPhotoPicker) {
            if (photos.isEmpty()) {
                PhotoLargeItemViewModel_()
                    .id("photo_picker_item_large")
                    .clickListener {
                        callbacks?.let { current -> (current as UploadPhotoAction).openImagePicker() }
                    }
                    .addTo(this@BackgroundSelectionController)
            } else {
                PhotoPickerItemViewModel_()
                    .id("photo_picker_item")
                    .clickListener {
                        callbacks?.let { current -> (current as UploadPhotoAction).openImagePicker() }
                    }
                    .addTo(this@BackgroundSelectionController)
            }
        }
        photos.forEach { photo ->
            Space8dpModel_()
                .id("space_${photo.url}")
                .addTo(this@BackgroundSelectionController)
            PhotoItemViewModel_()
                .id(photo.url)
                .photoUrl(photo.url.orEmpty())
                .previewPlaceholder(photo.thumbnailUrl.orEmpty())
                .photoType(type)
                .isSelected(photo.url == selectedItemId)
                .clickListener { model, _, _, _ ->
                    callbacks?.let { current ->
                        val photoType = model.photoType()
                        // The url is read from the model, so a photo with a null url reports and
                        // selects an empty string.
                        val photoUrl = model.photoUrl()
                        (current as UploadPhotoAction).fragment.viewModel.selectBackground(photoType, photoUrl)
                        Firebase.analytics.logEvent(
                            "REMOVEBG_EDITBG_IMAGE_CLICK_IMAGE",
                            bundleOf("image_link" to photoUrl),
                        )
                    }
                }
                .addTo(this@BackgroundSelectionController)
        }
    }
}
