/*
 * Holds a photo Uri and an optional aspect ratio, with equality, hashing and a readable string
 * built from both fields.
 */
package ixvelio.app.remove.screen.profilephoto;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

public final class EditingPhotoInfo {
    public final Uri uri;
    public final Float photoRatio;

    public EditingPhotoInfo(Uri uri, Float photoRatio) {
        this.uri = uri;
        this.photoRatio = photoRatio;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof EditingPhotoInfo)) {
            return false;
        } else {
            EditingPhotoInfo info = (EditingPhotoInfo)other;
            // Intrinsics.areEqual is null-safe, so two null Uris or two null ratios count as
            // equal.
            if (!Intrinsics.areEqual(this.uri, info.uri)) {
                return false;
            } else if (!Intrinsics.areEqual(this.photoRatio, info.photoRatio)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public final int hashCode() {
        int uriHash = this.uri.hashCode();
        Float ratio = this.photoRatio;
        // A missing ratio adds nothing to the hash.
        int ratioHash = 0;
        if (ratio != null) {
            ratioHash = ratio.hashCode();
        }

        // Example: a Uri hash of 5 and a null ratio give 5 * 31 + 0 = 155.
        return uriHash * 31 + ratioHash;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("EditingPhotoInfo(uri=");
        builder.append(this.uri);
        builder.append(", photoRatio=");
        builder.append(this.photoRatio);
        builder.append(")");
        return builder.toString();
    }
}
