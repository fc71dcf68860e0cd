/*
 * Builds the multipart form parts for saving a large image with its preview image and preview mask
 * under a session id. Each setter wraps its input in a named part and stores it in the matching
 * field, and fields never set stay null.
 */
package ixvelio.app.remove.network.model

import okhttp3.MediaType.Companion.toMediaType

import okhttp3.MultipartBody.Part as MultipartPart

import java.io.File

import okhttp3.RequestBody.Companion.asRequestBody

data class SaveLargeImageModel(
    var sessionId: MultipartPart? = null,
    var originalImage: MultipartPart? = null,
    var previewImage: MultipartPart? = null,
    var maskBase: MultipartPart? = null
) {
    /**
     * The part reads the file only when the request body is written, so the file must still exist
     * then.
     */
    fun setOriginalImageFile(file: File) {
        originalImage = MultipartPart.createFormData(ORIGINAL_LARGE_IMAGE, file.name, file.asRequestBody("image/*".toMediaType()))
    }

    fun setPreviewImageFile(file: File) {
        previewImage = MultipartPart.createFormData(PREVIEW_IMAGE, file.name, file.asRequestBody("image/*".toMediaType()))
    }

    fun setPreviewMask(file: File) {
        maskBase = MultipartPart.createFormData(PREVIEW_MASK, file.name, file.asRequestBody("image/*".toMediaType()))
    }

    fun setSessionId(sessionId: String) {
        this.sessionId = MultipartPart.createFormData("session_id", sessionId)
    }

    companion object {
        const val ORIGINAL_LARGE_IMAGE = "original_large_image"
        const val PREVIEW_IMAGE = "preview_image_to_save"
        const val PREVIEW_MASK = "preview_mask_to_save"
    }
}
