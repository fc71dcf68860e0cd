/*
 * Fetches the restyle style list from the view model's API service.
 */
package restyle

internal suspend fun inputImageFetcher(viewModel: RestyleViewModel) = viewModel.apiService.fetchRestyleStyles()
