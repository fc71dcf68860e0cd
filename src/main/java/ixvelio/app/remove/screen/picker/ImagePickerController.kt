/*
 * Builds the picker grid's Epoxy models from paged gallery images and puts a fixed set of rows
 * ahead of them on every build. addModels adds, in order: an optional suggested-samples header
 * followed by bundled images, then a header for the current album, then either an empty-album tile
 * or, for some tool types, a camera tile, and finally the paged photos. The type string given at
 * construction picks which sample set and which saved-count preference apply. Sample taps reach
 * the ImagePickerListener directly. Taps on photos, the empty tile and the camera tile go through
 * ImagePickerModelClickListener to the companion's static handlers.
 */
package ixvelio.app.remove.screen.picker

import analytics.AnalyticsLogger
import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.paging.PagingData
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.paging3.PagingDataEpoxyController
import media.Album
import media.ImageItem
import app.epoxy.models.CameraEpoxyModel
import app.epoxy.models.EmptyImageEpoxyModel
import app.epoxy.models.HeaderEpoxyModel
import app.epoxy.models.LoadingEpoxyModel
import app.epoxy.models.SnapImageEpoxyModel
import app.core2.PrefsHelper
import ixvelio.app.remove.R
import ixvelio.app.remove.IxveLioApplication
import app.image.ops.RemoteConfigs

class ImagePickerController(
    private val type: String, private val context: Context,
    private val listener: ImagePickerListener,
) : PagingDataEpoxyController<ImageItem>() {

    /**
     * The activity sets this before it submits an album's paging data. Each build reads it for the
     * album header's title and count.
     */
    var album: Album? = null

    /**
     * Counts only the paged models passed to addModels, placeholders included. It does not count
     * the headers, samples or tiles added around them.
     */
    var itemCount = 0
        private set

    override fun buildItemModel(currentPosition: Int, item: ImageItem?): EpoxyModel<*> {
        // A null item is a paging placeholder that has not loaded yet. Every placeholder gets the
        // same LoadingEpoxyModel id.
        return if (item != null) {
            SnapImageEpoxyModel().also {
                it.imageUri(item.uri)
                it.id(item.id)
                it.clickListener(ImagePickerModelClickListener(this, 0)::onClick)
            }
        } else {
            LoadingEpoxyModel().apply { id("LoadingEpoxyModel") }
        }
    }

    override fun addModels(models: List<EpoxyModel<*>>) {
        itemCount = models.size
        val headerBuildModels = mutableListOf<EpoxyModel<*>>()
        // Types without their own key, such as editor, passport_maker and the empty type, fall to
        // else and read the restyle count.
        val countImage = when (type) {
            "remove_object",
            "remove_text",
            "remove_wire" -> PrefsHelper.getIntPref(
                IxveLioApplication.instance, "SAVED_REMOVE_IMAGE_COUNT"
            )
            "restyle" -> PrefsHelper.getIntPref(IxveLioApplication.instance, "SAVED_RESTYLE_IMAGE_COUNT")
            "enhance_image" -> PrefsHelper.getIntPref(IxveLioApplication.instance, "SAVED_ENHANCE_IMAGE_COUNT")
            "remove_background" -> PrefsHelper.getIntPref(
                IxveLioApplication.instance, "SAVED_REMOVE_BG_IMAGE_COUNT"
            )
            "anime" -> PrefsHelper.getIntPref(IxveLioApplication.instance, "SAVED_ANIME_IMAGE_COUNT")
            "sky_wizard" -> PrefsHelper.getIntPref(IxveLioApplication.instance, "SAVED_SKY_WIZARD_IMAGE_COUNT")
            "restoration" -> PrefsHelper.getIntPref(IxveLioApplication.instance, "SAVED_RESTORATION_IMAGE_COUNT")
            else -> PrefsHelper.getIntPref(IxveLioApplication.instance, "SAVED_RESTYLE_IMAGE_COUNT")
        }
        // Samples show only while the saved count is below the remote limit, which is 3 when
        // unset. Counts 0 to 2 show them; a count of 3 hides them.
        val maxSuggestionImages = RemoteConfigs.getFetchConfig().hideSuggestionImagesAfterSaved ?: 3
        if (countImage < maxSuggestionImages) {
            val suggestions = when (type) {
                "remove_object" -> sampleImages
                "remove_text" -> removeTextSamples
                "remove_wire" -> removeWireSamples
                "enhance_image" -> enhanceSample
                "remove_background" -> removeBgSamples
                "anime" -> animeSamples
                "restoration" -> restoreSamples
                "sky_wizard" -> skySamples
                "restyle" -> restyleSamples
                "editor" -> sampleImages
                "passport_maker" -> passportIdSample
                "" -> emptyList()
                else -> restyleSamples
            }
            if (suggestions.isNotEmpty()) {
                headerBuildModels.add(HeaderEpoxyModel().also { header ->
                    header.id("SUGGESTION_IMAGE_ID")
                    header.title(context.getString(R.string.image_picker_section_suggested_images))
                    header.suffixImageRes(R.drawable.ic_star_24dp)
                    header.imageCount("")
                    header.spanSizeOverride { _, _, _ -> FULL_ROW_SPAN_COUNT }
                })
                // Each raw resource ID becomes a URI with the android.resource scheme,
                // ixvelio.app.remove as its authority and the numeric ID as its path. Image
                // loaders can then read it like any other content URI.
                suggestions.map { resId ->
                    Uri.Builder().scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                        .authority("ixvelio.app.remove").appendEncodedPath("$resId").build()
                }.forEachIndexed { position, item ->
                    headerBuildModels.add(SnapImageEpoxyModel().also { model ->
                        model.id("SnapImageModelView", item.toString())
                        model.imageUri(item)
                        // A sample tap reports isSampleImage as true and logs the sample's
                        // zero-based index within its list, as a string.
                        model.clickListener { clickedModel, _, _, _ ->
                            listener.onImagePicked(clickedModel.imageUri(), true)
                            val bundle = Bundle()
                            bundle.putAll(bundleOf("position" to "$position"))
                            AnalyticsLogger.getInstance()
                                .logEvent("IMAGE_PICKER_SUGGESTED_IMAGE", bundle)
                        }
                    })
                }
            }
        }
        // This header is always added. With no album set, it uses the all-photos string as its
        // title and shows a blank count.
        headerBuildModels.add(HeaderEpoxyModel().also { header ->
            header.id("SELECTED_ALBUM_IMAGE_ID")
            header.title(
                album?.name ?: context.getString(R.string.image_picker_section_all_photos)
            )
            header.suffixImageRes(-1)
            header.imageCount(album?.countSpan?.toString() ?: "")
            header.spanSizeOverride { _, _, _ -> FULL_ROW_SPAN_COUNT }
        })

        // An empty paged list shows a full-width tile that opens the camera. This includes the
        // cleared grid the activity submits before permission is granted.
        if (models.isEmpty()) {
            headerBuildModels.add(EmptyImageEpoxyModel().also { emptyModel ->
                emptyModel.id("EmptyImageEpoxyModel")
                emptyModel.spanSizeOverride { _, _, _ -> FULL_ROW_SPAN_COUNT }
                emptyModel.clickListener(ImagePickerModelClickListener(this, 1)::onClick)
            })
        } else if (type == "remove_object"
            || type == "remove_text"
            || type == "remove_wire"
            || type == "restyle"
            || type == "anime"
            || type == "remove_background"
            || type == "editor"
            || type == "passport_maker"
            || type == "sky_wizard"
            || type == "restoration"
        ) {
            headerBuildModels.add(CameraEpoxyModel().also {
                it.id("CameraModelView")
                it.clickListener(ImagePickerModelClickListener(this, 2)::onClick)
            })
        }
        // Paged items are appended last, so the header and tile rows always come first in the
        // grid.
        headerBuildModels += models
        super.addModels(headerBuildModels.toList())
    }

    override suspend fun submitData(pagingData: PagingData<ImageItem>) {
        super.submitData(pagingData)
    }

    companion object {

        /** A gallery photo's tap (ImagePickerModelClickListener 0): the photo is picked, not a sample. */
        @JvmStatic
        fun onSnapImageClick(controller: ImagePickerController, model: SnapImageEpoxyModel, holder: app.epoxy.models.ImageViewHolder?, view: android.view.View?, position: Int) {
            controller.listener.onImagePicked(model.imageUri(), false)
            AnalyticsLogger.getInstance().logEvent("IMAGE_PICKER_GALLERY", Bundle())
        }

        /** The empty album's tile (ImagePickerModelClickListener 1) opens the camera. */
        @JvmStatic
        fun onEmptyImageClick(controller: ImagePickerController, model: EmptyImageEpoxyModel, holder: app.epoxy.models.AddPhotoViewBindings?, view: android.view.View?, position: Int) =
            controller.listener.launchCamera()

        /** The camera tile (ImagePickerModelClickListener 2) opens the camera. */
        @JvmStatic
        fun onCameraClick(controller: ImagePickerController, model: CameraEpoxyModel, holder: app.epoxy.models.RootViewHolder?, view: android.view.View?, position: Int) =
            controller.listener.launchCamera()

        /**
         * Must equal the GridLayoutManager span count in SimpleImagePickerActivity, which is 3, so
         * that headers and the empty tile fill exactly one row.
         */
        private const val FULL_ROW_SPAN_COUNT = 3

        /**
         * Each sample set lists three raw resources. remove_object and editor share this set.
         */
        private val sampleImages = listOf(
            R.raw.ixvelio_demo_1,
            R.raw.ixvelio_demo_2,
            R.raw.ixvelio_demo_3
        )
        private val enhanceSample = listOf(
            R.raw.ixvelio_enhance_demo_1,
            R.raw.ixvelio_enhance_demo_2,
            R.raw.ixvelio_enhance_demo_3
        )

        private val restyleSamples = listOf(
            R.raw.restyle_demo_1,
            R.raw.restyle_demo_2,
            R.raw.restyle_demo_3
        )

        private val animeSamples = listOf(
            R.raw.anime_demo_1,
            R.raw.anime_demo_2,
            R.raw.anime_demo_3
        )

        private val removeBgSamples = listOf(
            R.raw.remove_bg_demo_1,
            R.raw.remove_bg_demo_2,
            R.raw.remove_bg_demo_3
        )

        private val skySamples = listOf(
            R.raw.sky_demo_1,
            R.raw.sky_demo_2,
            R.raw.sky_demo_3
        )

        private val restoreSamples = listOf(
            R.raw.restore_demo_1,
            R.raw.restore_demo_2,
            R.raw.restore_demo_3
        )

        private val passportIdSample = listOf(
            R.raw.passport_maker_01,
            R.raw.passport_maker_02,
            R.raw.passport_maker_03
        )

        private val removeTextSamples = listOf(
            R.raw.remove_text_demo_1,
            R.raw.remove_text_demo_2,
            R.raw.remove_text_demo_3
        )
        private val removeWireSamples = listOf(
            R.raw.remove_wire_demo_1,
            R.raw.remove_wire_demo_2,
            R.raw.remove_wire_demo_3
        )

    }

}
