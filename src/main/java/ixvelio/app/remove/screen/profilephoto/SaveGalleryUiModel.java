/*
 * Immutable UI record of one gallery save: the save result, the photo settings it came from and
 * the save mode, with value equality over all three. withType copies a model with only the mode
 * changed. SaveToGallerySuspendFunction builds one after each save and replaces earlier entries
 * that have equal photoInfo.
 */
package ixvelio.app.remove.screen.profilephoto;

import kotlin.jvm.internal.Intrinsics;

import ixvelio.app.remove.data.SaveImageResult;

public final class SaveGalleryUiModel {
    public final SaveImageResult saveImageResult;
    public final ProfilePhotoInfo photoInfo;
    public final ProfilePhotoSaveMode type;

    public SaveGalleryUiModel(SaveImageResult saveImageResult, ProfilePhotoInfo photoInfo, ProfilePhotoSaveMode type) {
        // Only type is checked for null here; the save result and photo info may be null.
        Intrinsics.checkNotNullParameter(type, "type");
        this.saveImageResult = saveImageResult;
        this.photoInfo = photoInfo;
        this.type = type;
    }

    public static SaveGalleryUiModel withType(SaveGalleryUiModel model, ProfilePhotoSaveMode type) {
        // The result and photo info references are shared with the source model, not copied.
        return new SaveGalleryUiModel(model.saveImageResult, model.photoInfo, type);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SaveGalleryUiModel)) {
            return false;
        } else {
            SaveGalleryUiModel model = (SaveGalleryUiModel)other;
            if (!Intrinsics.areEqual(this.saveImageResult, model.saveImageResult)) {
                return false;
            } else if (!Intrinsics.areEqual(this.photoInfo, model.photoInfo)) {
                return false;
            } else {
                return this.type == model.type;
            }
        }
    }

    @Override
    public final int hashCode() {
        int resultHash;
        // A null result or null info adds 0. Example: result hash 2, null info and type hash 5
        // give (2 * 31 + 0) * 31 + 5 = 1927.
        if (this.saveImageResult == null) {
            resultHash = 0;
        } else {
            resultHash = this.saveImageResult.hashCode();
        }

        int infoHash;
        if (this.photoInfo == null) {
            infoHash = 0;
        } else {
            infoHash = this.photoInfo.hashCode();
        }

        return ((resultHash * 31 + infoHash) * 31) + this.type.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("SaveGalleryUiModel(saveImageResult=");
        builder.append(this.saveImageResult);
        builder.append(", photoInfo=");
        builder.append(this.photoInfo);
        builder.append(", type=");
        builder.append(this.type);
        builder.append(")");
        return builder.toString();
    }
}
