/*
 * Builds a Coil request for the image URL with hardware bitmaps off and fill scaling, then
 * executes it on the view model's loader, ignoring the result.
 */
package app.enhance2

import coil.request.ImageRequest
import coil.size.Scale

class RemoveBgRequest(
    private val viewModel: RemoveBgViewModel,
    private val imageUrl: String?
) {
    suspend fun run() {
        val imageLoader = viewModel.imageLoader
        val request = ImageRequest.Builder(viewModel.context)
            .data(imageUrl)
            .allowHardware(false)
            .scale(Scale.FILL)
            .build()
        imageLoader.execute(request)
    }
}
