/*
 * Asks the view model's API to generate an anime video for the given key and tag.
 */
package app.restore.ui

suspend fun loadViewModelCache(viewModel: RestorationViewModel, cacheKey: String, cacheTag: String) = viewModel.apiCall.generateAnimeVideo(
    cacheKey,
    cacheTag,
    null
)
