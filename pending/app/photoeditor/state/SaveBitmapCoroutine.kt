package app.photoeditor.state

import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import com.karumi.dexter.R
import kotlinx.coroutines.launch
import ixvelio.app.remove.screen.photoeditor.EditorActivity

suspend fun saveBitmap(activity: EditorActivity) {
    // A null capture ends here and nothing is saved.
    val newBitmap: Bitmap = activity.captureBitmap() ?: return
    val viewModel = activity.toolViewModel
    val appName = activity.getString(R.string.app_name)
    // The save runs in viewModelScope, so it continues if the caller's scope is cancelled.
    viewModel.viewModelScope.launch {
        saveImage(viewModel, newBitmap, appName)
    }
}
