package ixvelio.app.remove.network.model

import okhttp3.MediaType.Companion.toMediaType

import com.google.gson.Gson

import okhttp3.MultipartBody.Part as MultipartPart

import java.io.File

import okhttp3.RequestBody.Companion.asRequestBody

data class EraseObjectModel(
    var originalSessionId: MultipartPart? = null,
    var sessionId: MultipartPart? = null,
    var originalImage: MultipartPart? = null,
    var maskBase: MultipartPart? = null,
    var maskBrush: MultipartPart? = null,
    var maskObjects: MultipartPart? = null,
    var maskText: MultipartPart? = null,
    var maskWire: MultipartPart? = null,
    var invokeSd: Boolean = false
) {

    fun setOriginalSessionId(sessionId: String) {
        originalSessionId = MultipartPart.createFormData("original_session_id", sessionId)
    }

    fun setSessionId(sessionId: String) {
        this.sessionId = MultipartPart.createFormData("session_id", sessionId)
    }

    /**
     * The part is named "original_preview_image", which differs from the property name
     * originalImage.
     */
    fun setOriginalPreviewImage(processingImageFile: File) {
        originalImage = MultipartPart.createFormData(ORIGINAL_PREVIEW_IMAGE, processingImageFile.name, processingImageFile.asRequestBody("image/*".toMediaType()))
    }

    fun setMaskBase(maskBaseFile: File) {
        maskBase = MultipartPart.createFormData(MASK_BASE, maskBaseFile.name, maskBaseFile.asRequestBody("image/*".toMediaType()))
    }

    fun setMaskBrush(maskBrushFile: File) {
        maskBrush = MultipartPart.createFormData(MASK_BRUSH, maskBrushFile.name, maskBrushFile.asRequestBody("image/*".toMediaType()))
    }

    fun setMaskObjects(selectedMasks: List<MaskObject>) {
        // The selected masks become a JSON array string sent as a plain text field; an empty list
        // produces "[]".
        val selectedMasksStrings = Gson().toJson(selectedMasks)
        maskObjects = MultipartPart.createFormData(MASK_OBJECTS, selectedMasksStrings)
    }

    fun setMaskText(maskFile: File) {
        maskText = MultipartPart.createFormData(MASK_TEXT, maskFile.name, maskFile.asRequestBody("image/*".toMediaType()))
    }

    fun setMaskWire(maskFile: File) {
        maskWire = MultipartPart.createFormData(MASK_WIRE, maskFile.name, maskFile.asRequestBody("image/*".toMediaType()))
    }

    /**
     * Form field names that the setters use as part names, so they must match what the receiving
     * endpoint expects.
     */
    companion object {
        const val ORIGINAL_PREVIEW_IMAGE = "original_preview_image"
        const val MASK_BASE = "mask_base"
        const val MASK_BRUSH = "mask_brush"
        const val MASK_OBJECTS = "mask_objects"
        const val MASK_TEXT = "mask_text"
        const val MASK_WIRE = "mask_wire"
    }
}
