@file:JvmName("AnimeResultUiModels")

package anime.result

import qr.LoadingProgress

/** Kotlin callers' copy of the result screen's state: every field not named keeps its value. */
@Suppress("UNCHECKED_CAST")
fun AnimeResultUiModel.copy(
    results: List<AnimeMediaResult> = this.results as List<AnimeMediaResult>, currentResult: AnimeMediaResult? = this.currentResult,
    originalImagePath: String = this.originalImagePath, imageId: String = this.imageId,
    progressLoading: LoadingProgress? = this.progressLoading, showImageSavedMessage: Boolean = this.showImageSavedMessage,
    showVideoSavedMessage: Boolean = this.showVideoSavedMessage, animeResultTab: ResultTab = this.animeResultTab,
    showRefreshTooltip: Boolean = this.showRefreshTooltip, hasError: Boolean = this.hasError,
    isEffectNotExists: Boolean = this.isEffectNotExists, retryAfter: Long? = this.retryAfter, availableSaveCount: Int? = this.availableSaveCount,
) = AnimeResultUiModel(
    results, currentResult, originalImagePath, imageId, progressLoading, showImageSavedMessage, showVideoSavedMessage,
    animeResultTab, showRefreshTooltip, hasError, isEffectNotExists, retryAfter, availableSaveCount,
)

/** The results drawn so far, oldest first. */
@Suppress("UNCHECKED_CAST")
val AnimeResultUiModel.animeResults get() = results as List<AnimeMediaResult>

/** A render or the video is being made. */
val AnimeResultUiModel.isLoading get() = progressLoading != null
