/*
 * Immutable UI value that holds the outcome of saving an image to the gallery and whether the save
 * popup should be shown, compared field by field.
 */
package app.photoeditor.state;

import kotlin.jvm.internal.Intrinsics;

import ixvelio.app.remove.data.SaveImageResult;

public final class EditorSaveGalleryUiModel {
    /**
     * May be null; equals and hashCode both handle that case.
     */
    public final SaveImageResult saveImageResult;
    public final boolean shouldShowSaveImagePopup;

    public EditorSaveGalleryUiModel(SaveImageResult saveImageResult, boolean shouldShowSaveImagePopup) {
        this.saveImageResult = saveImageResult;
        this.shouldShowSaveImagePopup = shouldShowSaveImagePopup;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EditorSaveGalleryUiModel)) {
            return false;
        }
        EditorSaveGalleryUiModel editorSaveGalleryUiModel = (EditorSaveGalleryUiModel) obj;
        return Intrinsics.areEqual(this.saveImageResult, editorSaveGalleryUiModel.saveImageResult) && this.shouldShowSaveImagePopup == editorSaveGalleryUiModel.shouldShowSaveImagePopup;
    }

    public final int hashCode() {
        SaveImageResult saveImageResult = this.saveImageResult;
        // Combines the two fields with the usual multiplier of 31, with a null result counting as
        // 0. For example, a null result with the popup flag true hashes to 0 * 31 +
        // Boolean.hashCode(true) = 1231.
        return Boolean.hashCode(this.shouldShowSaveImagePopup) + ((saveImageResult == null ? 0 : saveImageResult.hashCode()) * 31);
    }

    public final String toString() {
        return "EditorSaveGalleryUiModel(saveImageResult=" + this.saveImageResult + ", shouldShowSaveImagePopup=" + this.shouldShowSaveImagePopup + ")";
    }
}
