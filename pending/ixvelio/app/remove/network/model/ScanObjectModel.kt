package ixvelio.app.remove.network.model

import fo.MediaType
import fo.MultipartPart
import fo.RequestBody

import java.io.File

import wl.ContentTypes
import wl.PermissionState

data class ScanObjectModel(
    var sessionId: MultipartPart? = null,
    var originalPreviewImage: MultipartPart? = null
) {
    /**
     * The file's own name is passed through unchanged, and nothing here checks that the file
     * exists.
     */
    fun setOriginalPreviewImage(processingImageFile: File) {
        val fileName = processingImageFile.name
        // A wildcard image type is used whatever the file's real format, so every image file gets
        // the same content type.
        val mediaType: MediaType = ContentTypes.parseMediaType("image/*")

        originalPreviewImage = PermissionState.fileFormDataPart(
            "original_preview_image",
            fileName,
            RequestBody.Companion.a(processingImageFile, mediaType)
        )
    }

    fun setSessionId(sessionId: String) {
        this.sessionId = PermissionState.formDataPart("session_id", sessionId)
    }
}
