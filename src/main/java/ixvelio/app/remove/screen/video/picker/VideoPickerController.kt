/*
 * Feeds paged device media into an Epoxy grid and places fixed rows in front of the paged items.
 * addModels receives the models that buildItemModel made for each loaded or pending item. It then
 * prepends optional suggested samples with their header, the album header, and either an empty
 * placeholder or a camera tile. Clicks reach the activity passed as listener, which must be a
 * VideoPickerActivity, to return a video or open the camera. The activity sets album, and rebuilds
 * are requested from outside, for example when paging reaches its end.
 */
package ixvelio.app.remove.screen.video.picker

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.paging.PagingData
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.paging3.PagingDataEpoxyController
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import app.image.ops.RemoteConfigs
import media.Album
import media.ImageItem
import app.core2.PrefsHelper
import ixvelio.app.remove.R
import app.epoxy.models.CameraEpoxyModel as CameraViewModel_
import app.epoxy.models.EmptyImageEpoxyModel as EmptyImageViewModel_
import app.epoxy.models.LoadingEpoxyModel as LoadingViewModel_
import app.epoxy.models.HeaderEpoxyModel as SectionHeaderViewModel_
import app.epoxy.models.SnapImageEpoxyModel as SnapImageViewModel_

class VideoPickerController(
    private val service: String,
    private val context: Context,
    private val listener: VideoPickerMarker,
) : PagingDataEpoxyController<ImageItem>() {

    companion object {
        /**
         * Span for rows that fill a whole line of the activity's three-column grid; models without
         * an override keep Epoxy's default span of 1.
         */
        private const val FULL_ROW_SPAN_COUNT = 3

        /* The model click entries (VideoPickerEpoxyClickListener 0, 1 and 2). */
        @JvmStatic
        fun onGalleryImageClicked(controller: VideoPickerController, model: SnapImageViewModel_, holder: app.epoxy.models.ImageViewHolder?, view: View, position: Int) =
            controller.onGalleryImageClicked(model, view)

        @JvmStatic
        fun onEmptyImageClicked(controller: VideoPickerController, model: EmptyImageViewModel_, holder: app.epoxy.models.AddPhotoViewBindings?, view: View, position: Int) =
            controller.onEmptyImageClicked(view)

        @JvmStatic
        fun onCameraClicked(controller: VideoPickerController, model: CameraViewModel_, holder: app.epoxy.models.RootViewHolder?, view: View, position: Int) =
            controller.onCameraClicked(view)
    }

    /**
     * Counts only the paged item models, not the prepended rows.
     */
    var itemCount = 0 // Track how many items were loaded into the adapter
        private set

    /**
     * A plain property: assigning it requests no rebuild, so the header shows a new album only
     * after the next model build. When it is null, the header takes the video_picker_section_all
     * string and an empty count.
     */
    var album: Album? = null

    override fun addModels(models: List<EpoxyModel<*>>) {
        itemCount = models.size

        val concatenatedModels: MutableList<EpoxyModel<*>> = mutableListOf()

        // Elvis binds tighter than <, so this reads as count < (config ?: 3). With 2 saved images
        // and no configured limit, 2 < 3 and suggestions show; at 3 saved images they are hidden.
        val hasNSuggestedImages =
            if (service == "enhance_video") {
                PrefsHelper.getSavedImageCount()
            } else {
                PrefsHelper.getSavedImageCount()
            } < RemoteConfigs.getFetchConfig().hideSuggestionImagesAfterSaved ?: 3

        if (hasNSuggestedImages) {
            // Only the enhance_video service has samples; every other service gets an empty list
            // and therefore no suggestion header.
            val suggestionImages: List<Uri> = when (service) {
                "enhance_video" -> {
                    RemoteConfigs.getFetchConfig().videoPickerSample
                        ?.map { it.toUri() }
                        .orEmpty()
                }
                else -> {
                    emptyList()
                }
            }
            if (suggestionImages.isNotEmpty()) {
                concatenatedModels.add(
                    SectionHeaderViewModel_()
                        .id(SuggestionIds.SUGGESTION_IMAGE_ID)
                        .title(context.getString(R.string.video_picker_section_suggested))
                        .icon(R.drawable.ic_star_24dp)
                        .subtitle("")
                        .spanSizeOverride(::suggestionSpanSize)
                )
                // idx is the zero-based place in the suggestion list, and the click logs it as
                // position.
                suggestionImages.forEachIndexed { idx, uri ->
                    concatenatedModels.add(
                        SnapImageViewModel_()
                            .id("SnapImageModelView", uri.toString())
                            .imageUri(uri)
                            .clickListener { model, _, clickedView, _ ->
                                onSuggestedImageClicked(idx, model, clickedView)
                            }
                    )
                }
            }
        }

        // Always added, even with no items, so the album name and count stay visible.
        concatenatedModels.add(
            SectionHeaderViewModel_()
                .id(SuggestionIds.SELECTED_ALBUM_IMAGE_ID)
                .title(album?.name ?: context.getString(R.string.video_picker_section_all))
                .icon(-1)
                .subtitle(album?.count?.toString().orEmpty())
                .spanSizeOverride(::fullRowSpanSize)
        )

        // An empty list shows a full-width placeholder that opens the camera. With items present,
        // only enhance_video gets a camera tile, at default span, ahead of the first item.
        if (models.isEmpty()) {
            concatenatedModels.add(
                EmptyImageViewModel_()
                    .id("EmptyImageEpoxyModel")
                    .spanSizeOverride(::imageSpanSize)
                    .clickListener(VideoPickerEpoxyClickListener(this, 1)::onClick)
            )
        } else if (service == "enhance_video") {
            concatenatedModels.add(
                CameraViewModel_()
                    .id("CameraModelView")
                    .clickListener(VideoPickerEpoxyClickListener(this, 2)::onClick)
            )
        }

        concatenatedModels.addAll(models)
        // The combined list, prefix first, is handed on in place of the plain paged list.
        super.addModels(concatenatedModels.toList())
    }

    override fun buildItemModel(currentPosition: Int, item: ImageItem?): EpoxyModel<*> {
        // A null item is a paging placeholder that has not loaded yet, and it shows as a loading
        // cell.
        val epoxyModel: EpoxyModel<*> = if (item != null) {
            SnapImageViewModel_()
                .imageUri(item.uri)
                .id(item.id)
                .clickListener(VideoPickerEpoxyClickListener(this, 0)::onClick)
        } else {
            LoadingViewModel_()
                .id("LoadingEpoxyModel")
        }
        return epoxyModel
    }

    override suspend fun submitData(pagingData: PagingData<ImageItem>) {
        super.submitData(pagingData)
    }

    private fun fullRowSpanSize(i: Int, i1: Int, i2: Int): Int {
        return FULL_ROW_SPAN_COUNT
    }

    private fun imageSpanSize(i: Int, i1: Int, i2: Int): Int {
        return FULL_ROW_SPAN_COUNT
    }

    /**
     * The camera tile and the empty placeholder share one action, opening the camera, and both
     * depend on the listener being the activity.
     */
    private fun onCameraClicked(view: View) {
        (listener as VideoPickerActivity).launchCamera()
    }

    private fun onEmptyImageClicked(view: View) {
        (listener as VideoPickerActivity).launchCamera()
    }

    private fun onGalleryImageClicked(model: SnapImageViewModel_, view: View) {
        (listener as VideoPickerActivity).returnImage(model.imageUri(), false)
        Firebase.analytics.logEvent("VIDEO_PICKER_PICKER_GALLERY", Bundle())
    }

    /**
     * Returns the sample with its flag set to true, then logs its position as a string parameter.
     */
    private fun onSuggestedImageClicked(position: Int, model: SnapImageViewModel_, view: View) {
        (listener as VideoPickerActivity).returnImage(model.imageUri(), true)
        val bundle = Bundle()
        bundle.putAll(
            bundleOf(
                Pair("position", position.toString())
            )
        )
        Firebase.analytics.logEvent("VIDEO_PICKER_PICKER_SUGGESTED_IMAGE", bundle)
    }

    private fun suggestionSpanSize(i: Int, i1: Int, i2: Int): Int {
        return FULL_ROW_SPAN_COUNT
    }

    /**
     * Constant header ids keep each header as the same model across rebuilds.
     */
    private object SuggestionIds {
        const val SUGGESTION_IMAGE_ID = "SUGGESTION_IMAGE_ID"
        const val SELECTED_ALBUM_IMAGE_ID = "SELECTED_ALBUM_IMAGE_ID"
    }
}
