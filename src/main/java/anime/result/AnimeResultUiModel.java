/*
 * Immutable snapshot of the anime result screen, held in AnimeResultViewModel.uiState and replaced
 * whole rather than changed in place. Writers read the current value, call copy with a mask that
 * keeps every field except the ones they change, and compareAndSet the new value back. It carries
 * the list of results, the one currently shown, loading progress, saved-message flags, the
 * selected tab, error flags and optional retry and save-count numbers. getSavePath picks one
 * location for the current video.
 */
package anime.result;

import kotlin.jvm.internal.Intrinsics;

import app.util.ErrorReporter;


import qr.LoadingProgress;

import java.util.ArrayList;
import java.util.List;

public final class AnimeResultUiModel {
    public final String imageId;
    public final LoadingProgress progressLoading;
    public final boolean showImageSavedMessage;
    public final boolean showVideoSavedMessage;
    public final ResultTab animeResultTab;
    public final boolean showRefreshTooltip;
    public final boolean hasError;
    public final boolean isEffectNotExists;
    /**
     * Nullable like progressLoading and availableSaveCount; null contributes 0 to hashCode, and
     * equals compares it null-safely.
     */
    public final Long retryAfter;
    public final Integer availableSaveCount;
    /**
     * Navigation looks up currentResult in this list with indexOf, so it relies on
     * AnimeMediaResult.equals and finds the first equal entry.
     */
    public final List results;
    /**
     * May be null, in which case getSavePath returns an empty string and the navigation and
     * gallery-save code paths do nothing.
     */
    public final AnimeMediaResult currentResult;
    public final String originalImagePath;

    /**
     * Only results, originalImagePath, imageId and animeResultTab are checked non-null; the other
     * references may be null.
     */
    public AnimeResultUiModel(List results, AnimeMediaResult currentResult, String originalImagePath, String imageId, LoadingProgress progressLoading, boolean showImageSavedMessage, boolean showVideoSavedMessage, ResultTab animeResultTab, boolean showRefreshTooltip, boolean hasError, boolean isEffectNotExists, Long retryAfter, Integer availableSaveCount) {
        Intrinsics.checkNotNullParameter(results, "results");
        Intrinsics.checkNotNullParameter(originalImagePath, "originalImagePath");
        Intrinsics.checkNotNullParameter(imageId, "imageId");
        Intrinsics.checkNotNullParameter(animeResultTab, "animeResultTab");
        this.results = results;
        this.currentResult = currentResult;
        this.originalImagePath = originalImagePath;
        this.imageId = imageId;
        this.progressLoading = progressLoading;
        this.showImageSavedMessage = showImageSavedMessage;
        this.showVideoSavedMessage = showVideoSavedMessage;
        this.animeResultTab = animeResultTab;
        this.showRefreshTooltip = showRefreshTooltip;
        this.hasError = hasError;
        this.isEffectNotExists = isEffectNotExists;
        this.retryAfter = retryAfter;
        this.availableSaveCount = availableSaveCount;
    }

    /**
     * Mask bits follow parameter order and keep the old value: 1 results, 2 currentResult, 4
     * originalImagePath, 8 imageId, 16 progressLoading, 32 and 64 the two saved-message flags, 128
     * tab, 256 tooltip, 512 hasError, 1024 isEffectNotExists, 2048 retryAfter, 4096
     * availableSaveCount. For example 4095 keeps bits 1 to 2048 and replaces only
     * availableSaveCount, and 8189 (8191 minus 2) replaces only currentResult.
     */
    public static AnimeResultUiModel copy(AnimeResultUiModel animeResultUiModel, ArrayList newResults, AnimeMediaResult newCurrentResult, String newOriginalImagePath, String newImageId, LoadingProgress newProgressLoading, boolean newShowImageSavedMessage, boolean newShowVideoSavedMessage, ResultTab newAnimeResultTab, boolean newShowRefreshTooltip, boolean newHasError, boolean newIsEffectNotExists, Long newRetryAfter, Integer newAvailableSaveCount, int mask) {
        List results = (mask & 1) != 0 ? animeResultUiModel.results : newResults;
        AnimeMediaResult currentResult = (mask & 2) != 0 ? animeResultUiModel.currentResult : newCurrentResult;
        String originalImagePath = (mask & 4) != 0 ? animeResultUiModel.originalImagePath : newOriginalImagePath;
        String imageId = (mask & 8) != 0 ? animeResultUiModel.imageId : newImageId;
        LoadingProgress progressLoading = (mask & 16) != 0 ? animeResultUiModel.progressLoading : newProgressLoading;
        boolean showImageSavedMessage = (mask & 32) != 0 ? animeResultUiModel.showImageSavedMessage : newShowImageSavedMessage;
        boolean showVideoSavedMessage = (mask & 64) != 0 ? animeResultUiModel.showVideoSavedMessage : newShowVideoSavedMessage;
        ResultTab animeResultTab = (mask & 128) != 0 ? animeResultUiModel.animeResultTab : newAnimeResultTab;
        boolean showRefreshTooltip = (mask & 256) != 0 ? animeResultUiModel.showRefreshTooltip : newShowRefreshTooltip;
        boolean hasError = (mask & 512) != 0 ? animeResultUiModel.hasError : newHasError;
        boolean isEffectNotExists = (mask & 1024) != 0 ? animeResultUiModel.isEffectNotExists : newIsEffectNotExists;
        Long retryAfter = (mask & 2048) != 0 ? animeResultUiModel.retryAfter : newRetryAfter;
        Integer availableSaveCount = (mask & 4096) != 0 ? animeResultUiModel.availableSaveCount : newAvailableSaveCount;
        animeResultUiModel.getClass();
        // Clearing bit 1, 4, 8 or 128 without passing a value makes these checks throw, since
        // those fields must be non-null.
        Intrinsics.checkNotNullParameter(results, "results");
        Intrinsics.checkNotNullParameter(originalImagePath, "originalImagePath");
        Intrinsics.checkNotNullParameter(imageId, "imageId");
        Intrinsics.checkNotNullParameter(animeResultTab, "animeResultTab");
        return new AnimeResultUiModel(results, currentResult, originalImagePath, imageId, progressLoading, showImageSavedMessage, showVideoSavedMessage, animeResultTab, showRefreshTooltip, hasError, isEffectNotExists, retryAfter, availableSaveCount);
    }

    // Prefers the gallery path, then the internal storage path, then the video URL.
    public final String getSavePath() {
        String path;
        String savePath;
        AnimeMediaResult animeMediaResult = this.currentResult;
        if (animeMediaResult != null) {
            String galleryPath = animeMediaResult.videoGalleryPath;
            // An empty string counts as absent, so a gallery path of "" falls through to the
            // internal storage path.
            if (galleryPath.length() <= 0) {
                galleryPath = null;
            }
            // Example: gallery "" and internal "v.mp4" return "v.mp4"; a non-empty gallery path
            // wins over both later options.
            if (galleryPath == null) {
                String internalPath = animeMediaResult.videoInternalStoragePath;
                if (internalPath.length() <= 0) {
                    internalPath = null;
                }
                // With both paths empty, the video URL is returned as it is, even when it is empty
                // too.
                if (internalPath == null) {
                    savePath = animeMediaResult.videoUrl;
                    return savePath;
                }
                path = internalPath;
            } else {
                path = galleryPath;
            }
            savePath = path;
            return savePath;
        }
        // No current result gives "" rather than null.
        return "";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof AnimeResultUiModel)) return false;
        AnimeResultUiModel animeResultUiModel = (AnimeResultUiModel) obj;
        // Booleans and the enum tab are compared directly with !=, while object fields use the
        // null-safe Intrinsics.areEqual.
        if (!Intrinsics.areEqual(this.results, animeResultUiModel.results) || !Intrinsics.areEqual(this.currentResult, animeResultUiModel.currentResult) || !Intrinsics.areEqual(this.originalImagePath, animeResultUiModel.originalImagePath) || !Intrinsics.areEqual(this.imageId, animeResultUiModel.imageId) || !Intrinsics.areEqual(this.progressLoading, animeResultUiModel.progressLoading) || this.showImageSavedMessage != animeResultUiModel.showImageSavedMessage || this.showVideoSavedMessage != animeResultUiModel.showVideoSavedMessage || this.animeResultTab != animeResultUiModel.animeResultTab || this.showRefreshTooltip != animeResultUiModel.showRefreshTooltip || this.hasError != animeResultUiModel.hasError || this.isEffectNotExists != animeResultUiModel.isEffectNotExists || !Intrinsics.areEqual(this.retryAfter, animeResultUiModel.retryAfter) || !Intrinsics.areEqual(this.availableSaveCount, animeResultUiModel.availableSaveCount)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        AnimeMediaResult currentResult = this.currentResult;
        // currentResult, progressLoading, retryAfter and availableSaveCount contribute 0 when
        // null; the other fields are folded in constructor order through ErrorReporter.combineHash
        // with multiplier 31.
        int h = ErrorReporter.combineHash(this.imageId, ErrorReporter.combineHash(this.originalImagePath, ((this.results.hashCode() * 31) + (currentResult == null ? 0 : currentResult.hashCode())) * 31, 31), 31);
        LoadingProgress progressLoading = this.progressLoading;
        // The boolean flags are hashed in field order, with the tab's enum hashCode added between
        // the saved-message flags and the tooltip flag.
        int flagsHash = ErrorReporter.combineHash(this.isEffectNotExists, ErrorReporter.combineHash(this.hasError, ErrorReporter.combineHash(this.showRefreshTooltip, (this.animeResultTab.hashCode() + ErrorReporter.combineHash(this.showVideoSavedMessage, ErrorReporter.combineHash(this.showImageSavedMessage, (h + (progressLoading == null ? 0 : progressLoading.hashCode())) * 31, 31), 31)) * 31, 31), 31), 31);
        Long retryAfter = this.retryAfter;
        int hashCode = (flagsHash + (retryAfter == null ? 0 : retryAfter.hashCode())) * 31;
        Integer availableSaveCount = this.availableSaveCount;
        return hashCode + (availableSaveCount != null ? availableSaveCount.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Lists every field, so results prints each AnimeMediaResult through its own toString.
        return "AnimeResultUiModel(results=" + this.results + ", currentResult=" + this.currentResult + ", originalImagePath=" + this.originalImagePath + ", imageId=" + this.imageId + ", progressLoading=" + this.progressLoading + ", showImageSavedMessage=" + this.showImageSavedMessage + ", showVideoSavedMessage=" + this.showVideoSavedMessage + ", animeResultTab=" + this.animeResultTab + ", showRefreshTooltip=" + this.showRefreshTooltip + ", hasError=" + this.hasError + ", isEffectNotExists=" + this.isEffectNotExists + ", retryAfter=" + this.retryAfter + ", availableSaveCount=" + this.availableSaveCount + ")";
    }
}
