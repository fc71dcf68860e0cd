package app.enhance2

class FaceCropCollector(
    private val viewModel: RemoveBgViewModel,
    private val faceInfo: FaceInfo
) {
    suspend fun run() {
        viewModel.loading.emit(true)
        try {
        // first() throws if no face has this faceId; loading is still cleared below.
        val matchedFace = viewModel.faces.first { it.faceId == faceInfo.faceId }
        val imgUrl = (matchedFace.faces ?: emptyList())[viewModel.faceIndex]

        val cropBitmap = viewModel.loadFaceBitmap(imgUrl)
        if (cropBitmap != null) {
            val result = viewModel.imageUtils.overlayCroppedRegion(
                viewModel.imagePath.orEmpty(),
                cropBitmap,
                matchedFace.box.orEmpty().toList(),
                viewModel.overlayColor,
                cropBitmap.width,
                cropBitmap.height
            )
            viewModel.croppedResult.emit(result)
        }
        } finally {
            // Loading is cleared even when no crop bitmap was loaded or an earlier step throws.
            viewModel.loading.emit(false)
        }
    }
}
