/*
 * Immutable value describing one anime output: an image path, an optional gallery Uri, an output
 * image id and three video locations (URL, gallery path, internal storage path). Every field
 * except the Uri is checked non-null on construction, and equality and hashing cover all six
 * fields. copy builds a modified instance by choosing, field by field, between the source value
 * and a supplied one.
 */
package anime.result;

import android.net.Uri;


import kotlin.jvm.internal.Intrinsics;

import app.util.ErrorReporter;

public final class AnimeMediaResult {
    public final String imagePath;
    /**
     * The only nullable field: a null Uri hashes as 0 and equals another null Uri.
     */
    public final Uri galleryUri;
    public final String outputImageId;
    public final String videoUrl;
    public final String videoGalleryPath;
    public final String videoInternalStoragePath;

    public AnimeMediaResult(String animeImagePath, Uri uri, String outputImageId, String videoUrl, String videoGalleryPath, String videoInternalStoragePath) {
        Intrinsics.checkNotNullParameter(animeImagePath, "animeImagePath");
        Intrinsics.checkNotNullParameter(outputImageId, "outputImageId");
        Intrinsics.checkNotNullParameter(videoUrl, "videoUrl");
        Intrinsics.checkNotNullParameter(videoGalleryPath, "videoGalleryPath");
        Intrinsics.checkNotNullParameter(videoInternalStoragePath, "videoInternalStoragePath");
        this.imagePath = animeImagePath;
        this.galleryUri = uri;
        this.outputImageId = outputImageId;
        this.videoUrl = videoUrl;
        this.videoGalleryPath = videoGalleryPath;
        this.videoInternalStoragePath = videoInternalStoragePath;
    }

    /**
     * Each set bit in mask keeps the source value: 1 imagePath, 2 galleryUri, 4 outputImageId, 8
     * videoUrl, 16 videoGalleryPath, 32 videoInternalStoragePath; a clear bit takes the matching
     * argument instead. For example 61 (32+16+8+4+1) clears only bit 2, so only galleryUri is
     * replaced.
     */
    public static AnimeMediaResult copy(AnimeMediaResult source, Uri newGalleryUri, String newVideoUrl, String newVideoGalleryPath, String newVideoInternalStoragePath, int mask) {
        // imagePath and outputImageId have no replacement argument, so a mask without bits 1 and 4
        // turns them into null and the checks below throw.
        String animeImagePath = (mask & 1) != 0 ? source.imagePath : null;
        Uri galleryUri = (mask & 2) != 0 ? source.galleryUri : newGalleryUri;
        String outputImageId = (mask & 4) != 0 ? source.outputImageId : null;
        String videoUrl = (mask & 8) != 0 ? source.videoUrl : newVideoUrl;
        String videoGalleryPath = (mask & 16) != 0 ? source.videoGalleryPath : newVideoGalleryPath;
        String videoInternalStoragePath = (mask & 32) != 0 ? source.videoInternalStoragePath : newVideoInternalStoragePath;
        // Null-checks source even when mask is 0 and no field of it was read above.
        source.getClass();
        // Checks the chosen values, so a null replacement for one of the string fields fails here,
        // naming that field, before construction.
        Intrinsics.checkNotNullParameter(animeImagePath, "animeImagePath");
        Intrinsics.checkNotNullParameter(outputImageId, "outputImageId");
        Intrinsics.checkNotNullParameter(videoUrl, "videoUrl");
        Intrinsics.checkNotNullParameter(videoGalleryPath, "videoGalleryPath");
        Intrinsics.checkNotNullParameter(videoInternalStoragePath, "videoInternalStoragePath");
        return new AnimeMediaResult(animeImagePath, galleryUri, outputImageId, videoUrl, videoGalleryPath, videoInternalStoragePath);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof AnimeMediaResult)) return false;
        AnimeMediaResult animeMediaResult = (AnimeMediaResult) obj;
        if (!Intrinsics.areEqual(this.imagePath, animeMediaResult.imagePath) || !Intrinsics.areEqual(this.galleryUri, animeMediaResult.galleryUri) || !Intrinsics.areEqual(this.outputImageId, animeMediaResult.outputImageId) || !Intrinsics.areEqual(this.videoUrl, animeMediaResult.videoUrl) || !Intrinsics.areEqual(this.videoGalleryPath, animeMediaResult.videoGalleryPath) || !Intrinsics.areEqual(this.videoInternalStoragePath, animeMediaResult.videoInternalStoragePath)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The nullable galleryUri contributes 0; the remaining strings are folded in field order
        // through ErrorReporter.combineHash with multiplier 31, covering the same fields that
        // equals compares.
        int h = this.imagePath.hashCode() * 31;
        Uri uri = this.galleryUri;
        return this.videoInternalStoragePath.hashCode() + ErrorReporter.combineHash(this.videoGalleryPath, ErrorReporter.combineHash(this.videoUrl, ErrorReporter.combineHash(this.outputImageId, (h + (uri == null ? 0 : uri.hashCode())) * 31, 31), 31), 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("AnimeMediaResult(animeImagePath=");
        sb.append(this.imagePath);
        sb.append(", animeImageGalleryUri=");
        sb.append(this.galleryUri);
        sb.append(", outputImageId=");
        sb.append(this.outputImageId);
        sb.append(", videoUrl=");
        sb.append(this.videoUrl);
        sb.append(", videoGalleryPath=");
        sb.append(this.videoGalleryPath);
        sb.append(", videoInternalStoragePath=");
        return sb.append(this.videoInternalStoragePath).append(")").toString();
    }
}
