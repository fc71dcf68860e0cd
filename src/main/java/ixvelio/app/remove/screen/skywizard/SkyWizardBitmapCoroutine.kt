/*
 * Computes an average colour from a drawable's bitmap and stores it as the screen's overlay
 * colour.
 */
package ixvelio.app.remove.screen.skywizard

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import app.image.ops.AverageColorCalculator

internal suspend fun bitmapCoroutine(viewModel: SkyWizardViewModel, drawable: Drawable) {
    // The calculation runs on Dispatchers.IO, and the cast throws ClassCastException for any
    // drawable that is not a BitmapDrawable.
    val color = withContext(
        Dispatchers.IO,
        AverageColorCalculator(
            (drawable as BitmapDrawable).bitmap,
            2,
            null
        ) as suspend kotlinx.coroutines.CoroutineScope.() -> Int
    )
    viewModel.uiState.update { it.copy(overlayColor = color) }
}
