/*
 * Asks the view model's API service for the enhance task at a path.
 */
package app.savevideo

class FetchEnhanceFile(
    private val viewModel: EnhanceVideoViewModel2,
    private val path: String
) {
    suspend operator fun invoke() = viewModel.apiService.fetchEnhanceVideoTask(path)
}
