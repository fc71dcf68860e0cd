package ixvelio.app.remove.network.model

import com.facebook.appevents.h_2

import fo.MultipartPart

import java.io.File

import wl.PermissionState

/**
 * Each part stays null until its setter runs, so a caller must set every part it needs before
 * sending this model.
 */
data class SaveLargeImageModel(
    var sessionId: MultipartPart? = null,
    var originalImage: MultipartPart? = null,
    var previewImage: MultipartPart? = null,
    var maskBase: MultipartPart? = null
) {
    fun setOriginalImageFile(file: File) {
        originalImage = h_2.F(file, ORIGINAL_LARGE_IMAGE)
    }

    fun setPreviewImageFile(file: File) {
        previewImage = h_2.F(file, PREVIEW_IMAGE)
    }

    fun setPreviewMask(file: File) {
        maskBase = h_2.F(file, PREVIEW_MASK)
    }

    fun setSessionId(sessionId: String) {
        this.sessionId = PermissionState.formDataPart("session_id", sessionId)
    }

    companion object {
        /**
         * These names go to h_2.F with each file, so changing one changes the part the setter
         * builds.
         */
        const val ORIGINAL_LARGE_IMAGE = "original_large_image"
        const val PREVIEW_IMAGE = "preview_image_to_save"
        const val PREVIEW_MASK = "preview_mask_to_save"
    }
}
