package ixvelio.app.remove.screen.picker

import android.net.Uri

/**
 * What the picker grid reports to its screen: a picked photo (isSample for the bundled samples)
 * and a tap on the camera or empty tile.
 */
interface ImagePickerListener {
    fun onImageSelected(uri: Uri, isSample: Boolean)

    /** The grid's name for a pick; the screen handles it as onImageSelected. */
    fun onImagePicked(uri: Uri, isSample: Boolean) = onImageSelected(uri, isSample)

    fun launchCamera()
}
