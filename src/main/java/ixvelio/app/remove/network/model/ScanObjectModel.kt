/*
 * Builds the multipart parts for an object scan upload, a session id and a preview image; each
 * setter replaces its field, and unset fields stay null.
 */
package ixvelio.app.remove.network.model

import okhttp3.MediaType
import okhttp3.MultipartBody

import java.io.File

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody

data class ScanObjectModel(
    var sessionId: MultipartBody.Part? = null,
    var originalPreviewImage: MultipartBody.Part? = null
) {
    /**
     * The image is always labelled with the wildcard image type, whatever the file's real format.
     */
    fun setOriginalPreviewImage(processingImageFile: File) {
        val fileName = processingImageFile.name
        val mediaType: MediaType = "image/*".toMediaType()

        originalPreviewImage = MultipartBody.Part.createFormData(
            "original_preview_image",
            fileName,
            processingImageFile.asRequestBody(mediaType)
        )
    }

    fun setSessionId(sessionId: String) {
        this.sessionId = MultipartBody.Part.createFormData("session_id", sessionId)
    }
}
