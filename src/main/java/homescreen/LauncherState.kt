package homescreen

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.content.ContextCompat

/**
 * State the home launcher keeps across recompositions: whether the app may read the photos the
 * tools are picked from. checkPermission refreshes it from the system.
 */
class LauncherState {

    var hasImagePermission by mutableStateOf(false)
        private set

    /** From API 33 the photo permission is READ_MEDIA_IMAGES, before it READ_EXTERNAL_STORAGE. */
    fun checkPermission(context: Context) {
        val permission = if (Build.VERSION.SDK_INT >= 33) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }
        hasImagePermission =
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }
}
