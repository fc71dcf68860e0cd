package ixvelio.app.remove.screen.removebg.crop

import android.graphics.RectF
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/** The crop screen's state: the area of the cut-out it crops to. */
class CropViewModel : ViewModel() {
    /** The crop last asked for (null: the whole image). */
    val cropRect = MutableStateFlow<RectF?>(null)

    /** Crops to [rect]; the error popup's retry asks again with the same rect (CropResult). */
    suspend fun cropImage(rect: RectF) {
        cropRect.value = RectF(rect)
    }
}
