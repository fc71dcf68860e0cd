/*
 * Immutable settings for one profile photo: a color hex string, a ratio from ProfilePhotoConfig
 * and an alignment, with value equality over all three. SaveToGallerySuspendFunction uses this
 * equality to find and replace earlier saves made with the same settings.
 */
package ixvelio.app.remove.screen.profilephoto;

import kotlin.jvm.internal.Intrinsics;

import ixvelio.app.remove.data.ProfilePhotoConfig;

public final class ProfilePhotoInfo {
    public final String colorHex;
    public final ProfilePhotoConfig.ProfilePhotoRatio ratio;
    public final ImageAlignment photoGravity;

    public ProfilePhotoInfo(String colorHex, ProfilePhotoConfig.ProfilePhotoRatio ratio, ImageAlignment photoGravity) {
        this.colorHex = colorHex;
        this.ratio = ratio;
        this.photoGravity = photoGravity;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ProfilePhotoInfo)) {
            return false;
        } else {
            ProfilePhotoInfo info = (ProfilePhotoInfo)other;
            if (!Intrinsics.areEqual(this.colorHex, info.colorHex)) {
                return false;
            } else if (!Intrinsics.areEqual(this.ratio, info.ratio)) {
                return false;
            } else {
                // Alignment is compared with ==, by reference, while color and ratio use equals.
                return this.photoGravity == info.photoGravity;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Calls hashCode on every field, so a null field throws NullPointerException. Example:
        // hashes 1, 2 and 3 give (1 * 31 + 2) * 31 + 3 = 1026.
        return ((this.colorHex.hashCode() * 31 + this.ratio.hashCode()) * 31) + this.photoGravity.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ProfilePhotoInfo(colorHex=");
        builder.append(this.colorHex);
        builder.append(", ratio=");
        builder.append(this.ratio);
        builder.append(", photoGravity=");
        builder.append(this.photoGravity);
        builder.append(")");
        return builder.toString();
    }
}
