/*
 * Immutable snapshot of the restoration screen, held in RestorationViewModel's uiState flow. Every
 * change builds a new instance with copy$default, which takes a bit mask choosing which fields
 * keep their current values. equals and hashCode cover all fourteen fields, so two snapshots with
 * the same values compare equal.
 */
package app.restore.ui;

import anime.result.ResultTab;

import kotlin.jvm.internal.Intrinsics;

import app.util.ErrorReporter;

import progress.ProgressState;

import ixvelio.app.remove.data.SaveImageResult;

public final class RestorationUiModel {

    public final String editBitmapFilePath;
    public final String imageId;
    public final String outputImageId;
    public final String outputFilePath;
    /**
     * The thumbnail stays visible while this is non-null. resetState clears it to null, and
     * setAvailableSaveCount replaces it with a new ProgressState.
     */
    public final ProgressState progressLoading;
    public final boolean hasError;
    public final SaveImageResult saveImageResult;
    public final boolean showImageSavedMessage;
    public final boolean showVideoSavedMessage;
    public final String videoUrl;
    public final String videoGalleryPath;
    public final String videoInternalStoragePath;
    /**
     * Only field checked for null on construction; a null tab is rejected.
     */
    public final ResultTab tab;
    /**
     * Nullable count that AvailableSaveCountUpdate writes, null included.
     */
    public final Integer availableSaveCount;

    public RestorationUiModel(String str, String str2, String str3, String str4, ProgressState progressState, boolean z, SaveImageResult saveImageResult, boolean z2, boolean z3, String str5, String str6, String str7, ResultTab resultTab, Integer num) {
        Intrinsics.checkNotNullParameter(resultTab, "tab");
        this.editBitmapFilePath = str;
        this.imageId = str2;
        this.outputImageId = str3;
        this.outputFilePath = str4;
        this.progressLoading = progressState;
        this.hasError = z;
        this.saveImageResult = saveImageResult;
        this.showImageSavedMessage = z2;
        this.showVideoSavedMessage = z3;
        this.videoUrl = str5;
        this.videoGalleryPath = str6;
        this.videoInternalStoragePath = str7;
        this.tab = resultTab;
        this.availableSaveCount = num;
    }

    /**
     * Each bit of i that is set keeps that field from the source model, and each clear bit takes
     * the matching argument. The bits are 1 editBitmapFilePath, 2 imageId, 4 outputImageId, 8
     * outputFilePath, 16 progressLoading, 32 hasError, 64 saveImageResult, 128
     * showImageSavedMessage, 256 showVideoSavedMessage, 512 videoUrl, 1024 videoGalleryPath, 2048
     * videoInternalStoragePath, 4096 tab and 8192 availableSaveCount. A mask of 16383 keeps
     * everything. For example, 16382 clears only bit 1, so it replaces just editBitmapFilePath.
     */
    public static RestorationUiModel copy$default(RestorationUiModel restorationUiModel, String str, String str2, String str3, String str4, ProgressState progressState, boolean z, SaveImageResult saveImageResult, boolean z2, boolean z3, String str5, String str6, String str7, ResultTab resultTab, Integer num, int i) {
        String str8 = (i & 1) != 0 ? restorationUiModel.editBitmapFilePath : str;
        String str9 = (i & 2) != 0 ? restorationUiModel.imageId : str2;
        String str10 = (i & 4) != 0 ? restorationUiModel.outputImageId : str3;
        String str11 = (i & 8) != 0 ? restorationUiModel.outputFilePath : str4;
        ProgressState progressState2 = (i & 16) != 0 ? restorationUiModel.progressLoading : progressState;
        boolean z4 = (i & 32) != 0 ? restorationUiModel.hasError : z;
        SaveImageResult saveImageResult2 = (i & 64) != 0 ? restorationUiModel.saveImageResult : saveImageResult;
        boolean z5 = (i & 128) != 0 ? restorationUiModel.showImageSavedMessage : z2;
        boolean z6 = (i & 256) != 0 ? restorationUiModel.showVideoSavedMessage : z3;
        String str12 = (i & 512) != 0 ? restorationUiModel.videoUrl : str5;
        String str13 = (i & 1024) != 0 ? restorationUiModel.videoGalleryPath : str6;
        String str14 = (i & 2048) != 0 ? restorationUiModel.videoInternalStoragePath : str7;
        ResultTab resultTab2 = (i & 4096) != 0 ? restorationUiModel.tab : resultTab;
        Integer num2 = (i & 8192) != 0 ? restorationUiModel.availableSaveCount : num;
        // Calling getClass on a null source throws NullPointerException, so a null model fails
        // here whatever the mask is.
        restorationUiModel.getClass();
        // If bit 4096 is clear and a null tab is passed, the copy is rejected here.
        Intrinsics.checkNotNullParameter(resultTab2, "tab");
        return new RestorationUiModel(str8, str9, str10, str11, progressState2, z4, saveImageResult2, z5, z6, str12, str13, str14, resultTab2, num2);
    }

    /**
     * Chooses the playable path in priority order. A non-empty videoGalleryPath comes first, then
     * a non-empty videoInternalStoragePath, then videoUrl as it stands. For example, gallery ""
     * with internal null and url "u" gives "u". The result is never null: with nothing set it
     * returns "".
     */
    public final String getVideoPath() {
        String str = this.videoGalleryPath;
        if (str != null) {
            if (str.length() <= 0) {
                str = null;
            }
            if (str != null) {
                return str;
            }
        }
        String str2 = this.videoInternalStoragePath;
        if (str2 == null || str2.length() <= 0) {
            str2 = null;
        }
        if (str2 == null && (str2 = this.videoUrl) == null) {
            return "";
        }
        return str2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RestorationUiModel)) {
            return false;
        }
        RestorationUiModel restorationUiModel = (RestorationUiModel) obj;
        if (!Intrinsics.areEqual(this.editBitmapFilePath, restorationUiModel.editBitmapFilePath)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.imageId, restorationUiModel.imageId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.outputImageId, restorationUiModel.outputImageId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.outputFilePath, restorationUiModel.outputFilePath)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.progressLoading, restorationUiModel.progressLoading)) {
            return false;
        }
        if (this.hasError != restorationUiModel.hasError) {
            return false;
        }
        if (!Intrinsics.areEqual(this.saveImageResult, restorationUiModel.saveImageResult)) {
            return false;
        }
        if (this.showImageSavedMessage != restorationUiModel.showImageSavedMessage) {
            return false;
        }
        if (this.showVideoSavedMessage != restorationUiModel.showVideoSavedMessage) {
            return false;
        }
        if (!Intrinsics.areEqual(this.videoUrl, restorationUiModel.videoUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.videoGalleryPath, restorationUiModel.videoGalleryPath)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.videoInternalStoragePath, restorationUiModel.videoInternalStoragePath)) {
            return false;
        }
        // tab is compared by reference, which is enough because ResultTab values are enum
        // constants.
        if (this.tab != restorationUiModel.tab) {
            return false;
        }
        if (!Intrinsics.areEqual(this.availableSaveCount, restorationUiModel.availableSaveCount)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String str = this.editBitmapFilePath;
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.imageId;
        int hashCode2 = (hashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.outputImageId;
        int hashCode3 = (hashCode2 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.outputFilePath;
        int hashCode4 = (hashCode3 + (str4 == null ? 0 : str4.hashCode())) * 31;
        ProgressState progressState = this.progressLoading;
        int hashCode5 = (hashCode4 + (progressState == null ? 0 : progressState.hashCode())) * 31;
        int c = ErrorReporter.combineHash(this.hasError, hashCode5, 31);
        SaveImageResult saveImageResult = this.saveImageResult;
        int c2 = ErrorReporter.combineHash(this.showImageSavedMessage, (c + (saveImageResult == null ? 0 : saveImageResult.hashCode())) * 31, 31);
        boolean z = this.showVideoSavedMessage;
        int c3 = ErrorReporter.combineHash(z, c2, 31);
        String str5 = this.videoUrl;
        int hashCode6 = (c3 + (str5 == null ? 0 : str5.hashCode())) * 31;
        String str6 = this.videoGalleryPath;
        int hashCode7 = (hashCode6 + (str6 == null ? 0 : str6.hashCode())) * 31;
        String str7 = this.videoInternalStoragePath;
        int hashCode8 = (this.tab.hashCode() + ((hashCode7 + (str7 == null ? 0 : str7.hashCode())) * 31)) * 31;
        Integer num = this.availableSaveCount;
        return hashCode8 + (num != null ? num.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "RestorationUiModel(editBitmapFilePath=" + this.editBitmapFilePath + ", imageId=" + this.imageId + ", outputImageId=" + this.outputImageId + ", outputFilePath=" + this.outputFilePath + ", progressLoading=" + this.progressLoading + ", hasError=" + this.hasError + ", saveImageResult=" + this.saveImageResult + ", showImageSavedMessage=" + this.showImageSavedMessage + ", showVideoSavedMessage=" + this.showVideoSavedMessage + ", videoUrl=" + this.videoUrl + ", videoGalleryPath=" + this.videoGalleryPath + ", videoInternalStoragePath=" + this.videoInternalStoragePath + ", tab=" + this.tab + ", availableSaveCount=" + this.availableSaveCount + ")";
    }
}
