/*
 * Immutable state of the sky wizard screen: the bitmaps being edited, the background list,
 * selection and blend values, loading and save status, and a save counter. Writers build a new
 * instance through copy, whose bit mask picks which fields keep their old values, and publish it
 * to a state flow. equals and hashCode cover the same thirteen fields, so a flow can spot when an
 * update leaves the state unchanged.
 */
package ixvelio.app.remove.screen.skywizard;

import android.graphics.Bitmap;

import kotlin.jvm.internal.Intrinsics;

import app.util.ErrorReporter;

import java.util.List;


import qr.LoadingProgress;

import ixvelio.app.remove.data.SaveImageResult;

public final class SkyWizardUiModel {
    public final Bitmap editBitmap;
    public final Bitmap maskBitmap;
    public final List backgrounds;
    /**
     * Plain int, so it defaults to 0 and cannot be null, unlike averageColor and
     * availableSaveCount.
     */
    public final int selectedTabIndex;
    public final String selectedItemId;
    public final float skyAlpha;
    public final float averageColorAlpha;
    /**
     * Nullable: null stands for no color, and equals and hashCode treat two nulls as equal.
     */
    public final Integer averageColor;
    public final LoadingProgress progressLoading;
    public final SaveImageResult saveImageResult;
    public final boolean shouldShowSaveImagePopup;
    public final boolean hasError;
    public final Integer availableSaveCount;

    /**
     * Arguments come in field order, and copy depends on that order when it passes each field back
     * in position.
     */
    public SkyWizardUiModel(Bitmap bitmap, Bitmap bitmap2, List list, int i, String str, float f, float f2, Integer num, LoadingProgress progress, SaveImageResult saveImageResult, boolean z, boolean z2, Integer num2) {
        this.editBitmap = bitmap;
        this.maskBitmap = bitmap2;
        this.backgrounds = list;
        this.selectedTabIndex = i;
        this.selectedItemId = str;
        this.skyAlpha = f;
        this.averageColorAlpha = f2;
        this.averageColor = num;
        this.progressLoading = progress;
        this.saveImageResult = saveImageResult;
        this.shouldShowSaveImagePopup = z;
        this.hasError = z2;
        this.availableSaveCount = num2;
    }

    /**
     * Bit n of i2 (1, 2, 4 up to 4096, in field order) means keep that field from
     * skyWizardUiModel, and a clear bit means take the argument. Example: i2 = 4095 replaces only
     * availableSaveCount, i2 = 4087 (4095 without 8) replaces selectedTabIndex as well, and i2 = 0
     * uses every argument, including nulls. The source model is never changed.
     */
    public static SkyWizardUiModel copy(SkyWizardUiModel skyWizardUiModel, Bitmap bitmap, Bitmap bitmap2, List list, int i, String str, float f, float f2, Integer num, LoadingProgress progress, SaveImageResult saveImageResult, boolean z, boolean z2, Integer num2, int i2) {
        return new SkyWizardUiModel(
                (i2 & 1) != 0 ? skyWizardUiModel.editBitmap : bitmap,
                (i2 & 2) != 0 ? skyWizardUiModel.maskBitmap : bitmap2,
                (i2 & 4) != 0 ? skyWizardUiModel.backgrounds : list,
                (i2 & 8) != 0 ? skyWizardUiModel.selectedTabIndex : i,
                (i2 & 16) != 0 ? skyWizardUiModel.selectedItemId : str,
                (i2 & 32) != 0 ? skyWizardUiModel.skyAlpha : f,
                (i2 & 64) != 0 ? skyWizardUiModel.averageColorAlpha : f2,
                (i2 & 128) != 0 ? skyWizardUiModel.averageColor : num,
                (i2 & 256) != 0 ? skyWizardUiModel.progressLoading : progress,
                (i2 & 512) != 0 ? skyWizardUiModel.saveImageResult : saveImageResult,
                (i2 & 1024) != 0 ? skyWizardUiModel.shouldShowSaveImagePopup : z,
                (i2 & 2048) != 0 ? skyWizardUiModel.hasError : z2,
                (i2 & 4096) != 0 ? skyWizardUiModel.availableSaveCount : num2);
    }

    /**
     * Reference and class checks run first, then all thirteen fields are compared. Object fields
     * go through Intrinsics.areEqual, so two nulls match. Floats use Float.compare, so NaN equals
     * NaN but 0.0f and -0.0f differ.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SkyWizardUiModel)) {
            return false;
        }
        SkyWizardUiModel other = (SkyWizardUiModel) o;
        Bitmap bitmap = this.editBitmap;
        Bitmap bitmap2 = other.editBitmap;
        if (!(
                Intrinsics.areEqual(bitmap, bitmap2) &&
                Intrinsics.areEqual(this.maskBitmap, other.maskBitmap) &&
                Intrinsics.areEqual(this.backgrounds, other.backgrounds) &&
                this.selectedTabIndex == other.selectedTabIndex &&
                Intrinsics.areEqual(this.selectedItemId, other.selectedItemId) &&
                Float.compare(this.skyAlpha, other.skyAlpha) == 0 &&
                Float.compare(this.averageColorAlpha, other.averageColorAlpha) == 0 &&
                Intrinsics.areEqual(this.averageColor, other.averageColor) &&
                Intrinsics.areEqual(this.progressLoading, other.progressLoading) &&
                Intrinsics.areEqual(this.saveImageResult, other.saveImageResult) &&
                this.shouldShowSaveImagePopup == other.shouldShowSaveImagePopup &&
                this.hasError == other.hasError &&
                Intrinsics.areEqual(this.availableSaveCount, other.availableSaveCount))) {
            return false;
        }
        return true;
    }

    /**
     * Each step adds a field's hash to the running value and multiplies by 31, so field order
     * changes the result. Null fields add 0. Primitive fields go through the ErrorReporter
     * helpers, called with the running value and 31. The last field is added without a final
     * multiply. Every field used by equals is included, so equal models hash alike.
     */
    @Override
    public final int hashCode() {
        Bitmap bitmap = this.editBitmap;
        int hashCode = (bitmap == null ? 0 : bitmap.hashCode()) * 31;
        Bitmap bitmap2 = this.maskBitmap;
        int hashCode2 = (hashCode + (bitmap2 == null ? 0 : bitmap2.hashCode())) * 31;
        List list = this.backgrounds;
        int hashCode3 = (hashCode2 + (list == null ? 0 : list.hashCode())) * 31;
        int hashCode4 = ErrorReporter.hashInt(this.selectedTabIndex, hashCode3, 31);
        String str = this.selectedItemId;
        int hashCode5 = (hashCode4 + (str == null ? 0 : str.hashCode())) * 31;
        int hashCode6 = ErrorReporter.combineHash(this.skyAlpha, hashCode5, 31);
        int hashCode7 = ErrorReporter.combineHash(this.averageColorAlpha, hashCode6, 31);
        Integer num = this.averageColor;
        int hashCode8 = (hashCode7 + (num == null ? 0 : num.hashCode())) * 31;
        LoadingProgress progress = this.progressLoading;
        int hashCode9 = (hashCode8 + (progress == null ? 0 : progress.hashCode())) * 31;
        SaveImageResult saveImageResult = this.saveImageResult;
        int hashCode10 = (hashCode9 + (saveImageResult == null ? 0 : saveImageResult.hashCode())) * 31;
        int hashCode11 = ErrorReporter.combineHash(this.shouldShowSaveImagePopup, hashCode10, 31);
        int hashCode12 = ErrorReporter.combineHash(this.hasError, hashCode11, 31);
        Integer num2 = this.availableSaveCount;
        return hashCode12 + (num2 != null ? num2.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Lists all thirteen fields by name in declaration order; bitmaps and the list print
        // through their own toString.
        return "SkyWizardUiModel(editBitmap=" + this.editBitmap + ", maskBitmap=" + this.maskBitmap + ", backgrounds=" + this.backgrounds + ", selectedTabIndex=" + this.selectedTabIndex + ", selectedItemId=" + this.selectedItemId + ", skyAlpha=" + this.skyAlpha + ", averageColorAlpha=" + this.averageColorAlpha + ", averageColor=" + this.averageColor + ", progressLoading=" + this.progressLoading + ", saveImageResult=" + this.saveImageResult + ", shouldShowSaveImagePopup=" + this.shouldShowSaveImagePopup + ", hasError=" + this.hasError + ", availableSaveCount=" + this.availableSaveCount + ")";
    }
}
