package ixvelio.app.remove.network.model

import com.facebook.appevents.h_2

import com.google.gson.Gson

import http.MultipartPart

import java.io.File

import util.PermissionState

/**
 * Every part starts null and each setter fills exactly one, so any part never set stays null.
 */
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
        originalSessionId = PermissionState.createStringBodyPart("original_session_id", sessionId)
    }

    fun setSessionId(sessionId: String) {
        this.sessionId = PermissionState.createStringBodyPart("session_id", sessionId)
    }

    fun setOriginalPreviewImage(processingImageFile: File) {
        originalImage = h_2.F(processingImageFile, ORIGINAL_PREVIEW_IMAGE)
    }

    fun setMaskBase(maskBaseFile: File) {
        maskBase = h_2.F(maskBaseFile, MASK_BASE)
    }

    fun setMaskBrush(maskBrushFile: File) {
        maskBrush = h_2.F(maskBrushFile, MASK_BRUSH)
    }

    fun setMaskObjects(selectedMasks: List<MaskObject>) {
        // The whole list is sent as one JSON string part rather than a file; an empty list becomes
        // "[]".
        val selectedMasksStrings = Gson().toJson(selectedMasks)
        maskObjects = PermissionState.createStringBodyPart(MASK_OBJECTS, selectedMasksStrings)
    }

    fun setMaskText(maskFile: File) {
        maskText = h_2.F(maskFile, MASK_TEXT)
    }

    fun setMaskWire(maskFile: File) {
        maskWire = h_2.F(maskFile, MASK_WIRE)
    }

    /**
     * MASK_OBJECTS names a string part; the others go to h_2.F with their file.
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
