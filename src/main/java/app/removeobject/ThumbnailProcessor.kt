/*
 * Resizes a bitmap on the IO dispatcher so its longer side equals maxDimension, keeping the aspect
 * ratio; smaller bitmaps are scaled up.
 */
package app.removeobject

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ThumbnailProcessor {
    suspend fun processBitmap(originalBitmap: Bitmap, maxDimension: Int): Bitmap = withContext(Dispatchers.IO) {
        val originalWidth = originalBitmap.width
        val originalHeight = originalBitmap.height
        
        // Example: a 4000x3000 bitmap with maxDimension 1000 gives scale 0.25, so the result is
        // 1000x750.
        val scale = calculateScaleFactor(originalWidth, originalHeight, maxDimension)
        
        // toInt truncates, so fractional sizes round down, such as 333.75 to 333.
        val newWidth = (originalWidth * scale).toInt()
        val newHeight = (originalHeight * scale).toInt()
        
        Bitmap.createScaledBitmap(originalBitmap, newWidth, newHeight, true)
    }
    
    private fun calculateScaleFactor(
        originalWidth: Int,
        originalHeight: Int,
        maxDimension: Int
    ): Float {
        return when {
            // Square bitmaps take the else branch; with equal sides the factor is the same.
            originalWidth > originalHeight -> {
                maxDimension.toFloat() / originalWidth
            }
            else -> {
                maxDimension.toFloat() / originalHeight
            }
        }
    }
}
