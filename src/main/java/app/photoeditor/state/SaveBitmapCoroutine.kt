/*
 * Captures the editor's bitmap and launches SaveImageCoroutine in the view model's scope with the
 * app name, so the caller does not wait for the save.
 */
package app.photoeditor.state

import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import com.karumi.dexter.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ixvelio.app.remove.screen.photoeditor.EditorActivity

suspend fun saveBitmap(activity: EditorActivity) {
    // A failed capture ends here, and nothing is saved.
    val newBitmap: Bitmap = activity.captureBitmap() ?: return
    val viewModel = activity.toolViewModel
    val appName = activity.getString(R.string.app_name)
    @Suppress("UNCHECKED_CAST")
    viewModel.viewModelScope.launch(
        block = SaveImageCoroutine(viewModel, newBitmap, appName, null) as suspend CoroutineScope.() -> Unit
    )
}

/** The save the editor's save and apply buttons start. */
suspend fun EditorActivity.saveBitmapCoroutine() = saveBitmap(this)
