/*
 * Checks the bitmap on a background dispatcher; when the check is true, it shows the result view
 * and releases the bitmap without building a mask. Otherwise it processes the mask off the main
 * thread, hands the resulting path to the fragment, and then shows the view.
 */
package removebg.editor.actions

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment

suspend fun ApplyBackgroundRemovalCoroutine(
    fragment: RemoveBackgroundMainEditorFragment,
    bitmap: Bitmap,
    maskBitmap: Bitmap
) {
    val melvoVanViewModel = fragment.melvoVanViewModel.value

    val shouldFetch = withContext(Dispatchers.Default) {
        melvoVanViewModel.ShortcutCheck(bitmap)
    }

    if (shouldFetch) {
        fragment.showMelvoVan()
        bitmap.recycle()
        return
    }

    val processedPath = withContext(Dispatchers.Default) {
        fragment.editorViewModel.ContainerAction(maskBitmap)
    }

    fragment.sendMelvoVanItem(processedPath)
    fragment.showMelvoVan()
    bitmap.recycle()
}
