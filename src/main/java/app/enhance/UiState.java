/*
 * Immutable snapshot of the enhance screen: both paths, loading flag, zoom factor, saved-message
 * flag and pro flag. A change means building a new instance with copy. equals and hashCode cover
 * all six fields, so a StateFlow holding this type treats an equal snapshot as no change.
 */
package app.enhance;


import app.util.ErrorReporter;

import kotlin.jvm.internal.Intrinsics;


public final class UiState {
    public final String inputPath;
    public final boolean isLoading;
    public final boolean isProUser;
    public final String outputPath;
    public final boolean showImageSavedMessage;
    public final int zoomFactor;

    public UiState(String inputPath, String outputPath, boolean isLoading, int zoomFactor, boolean showImageSavedMessage, boolean isProUser) {
        this.inputPath = inputPath;
        this.outputPath = outputPath;
        this.isLoading = isLoading;
        this.zoomFactor = zoomFactor;
        this.showImageSavedMessage = showImageSavedMessage;
        this.isProUser = isProUser;
    }

    /**
     * Each set mask bit keeps the old field instead of the argument: 1 inputPath, 2 outputPath, 4
     * isLoading, 8 zoomFactor, 16 showImageSavedMessage, 32 isProUser. Example: copy(s, null,
     * null, false, 0, true, false, 47) changes only showImageSavedMessage, to true. With mask 0
     * every argument is taken as given.
     */
    public static UiState copy(UiState uiState, String inputPath, String outputPath, boolean isLoading, int zoomFactor, boolean showImageSavedMessage, boolean isProUser, int mask) {
        if ((mask & 1) != 0) {
            inputPath = uiState.inputPath;
        }
        if ((mask & 2) != 0) {
            outputPath = uiState.outputPath;
        }
        String newOutputPath = outputPath;
        if ((mask & 4) != 0) {
            isLoading = uiState.isLoading;
        }
        boolean newIsLoading = isLoading;
        if ((mask & 8) != 0) {
            zoomFactor = uiState.zoomFactor;
        }
        int newZoomFactor = zoomFactor;
        if ((mask & 16) != 0) {
            showImageSavedMessage = uiState.showImageSavedMessage;
        }
        boolean newShowImageSavedMessage = showImageSavedMessage;
        if ((mask & 32) != 0) {
            isProUser = uiState.isProUser;
        }
        // Throws NullPointerException on a null source state, even when the mask is 0 and no field
        // was read.
        uiState.getClass();
        return new UiState(inputPath, newOutputPath, newIsLoading, newZoomFactor, newShowImageSavedMessage, isProUser);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UiState)) {
            return false;
        }
        UiState uiState = (UiState) obj;
        return Intrinsics.areEqual(this.inputPath, uiState.inputPath) && Intrinsics.areEqual(this.outputPath, uiState.outputPath) && this.isLoading == uiState.isLoading && this.zoomFactor == uiState.zoomFactor && this.showImageSavedMessage == uiState.showImageSavedMessage && this.isProUser == uiState.isProUser;
    }

    @Override
    public final int hashCode() {
        String input = this.inputPath;
        int outputHash = 0;
        // A null path contributes 0 to the hash.
        int inputHash = (input == null ? 0 : input.hashCode()) * 31;
        String output = this.outputPath;
        if (output != null) {
            outputHash = output.hashCode();
        }
        // Folds the remaining fields in, in field order, passing 31 at each step. This covers the
        // same fields that equals compares.
        return Boolean.hashCode(this.isProUser) + ErrorReporter.combineHash(this.showImageSavedMessage, ErrorReporter.combineInt(this.zoomFactor, ErrorReporter.combineHash(this.isLoading, (inputHash + outputHash) * 31, 31), 31), 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("UiState(inputPath=");
        sb.append(this.inputPath);
        sb.append(", outputPath=");
        sb.append(this.outputPath);
        sb.append(", isLoading=");
        sb.append(this.isLoading);
        sb.append(", zoomFactor=");
        sb.append(this.zoomFactor);
        sb.append(", showImageSavedMessage=");
        sb.append(this.showImageSavedMessage);
        sb.append(", isProUser=");
        return sb.append(this.isProUser).append(")").toString();
    }
}
