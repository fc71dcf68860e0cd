package extensions

import android.graphics.BitmapFactory
import android.net.Uri
import editormenu.EditorMenuItem
import ixvelio.app.remove.melvovan.data.template.AspectRatio
import ixvelio.app.remove.melvovan.data.template.Concept
import ixvelio.app.remove.melvovan.screen.editor.common.LayerTransformInfo
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerOutline
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerShadow
import layerutils.filtersOf
import layerutils.outlineOf
import layerutils.shadowOf
import java.io.File

/** A null flag counts as false. */
fun isTrue(value: Boolean?): Boolean = value == true

/** No shadow: the None preset or a shadow with no intensity. */
fun isNoShadow(shadow: LayerShadow): Boolean = shadow.id == LayerShadow.None.id || shadow.intensity <= 0

/** No outline: size 0 or less. */
fun isNoOutline(outline: LayerOutline): Boolean = outline.size <= 0

/**
 * A template's image concept as an image layer with the given view id. Its width is the image
 * file's pixel width, measured against the current aspect width (a missing file counts as the
 * whole canvas width). Template images are placeholders the user replaces.
 */
fun createImageItem(concept: Concept, aspectRatio: AspectRatio, layerId: Int): EditorMenuItem {
    val path = concept.image?.originPath.orEmpty()
    val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(path, options)
    val width = if (options.outWidth > 0) options.outWidth else aspectRatio.width
    val position = concept.position
    return EditorMenuImageItem(
        uri = Uri.fromFile(File(path)),
        title = concept.id ?: File(path).nameWithoutExtension,
        layerId = layerId,
        transformInfo = LayerTransformInfo(
            position.rotation360, position.sclX, position.sclY,
            position.center.x, position.center.y, width, aspectRatio.width
        ),
        isLocked = isTrue(concept.isLocked),
        shadow = shadowOf(concept),
        outline = outlineOf(concept),
        adjusts = filtersOf(concept),
        isReplaceable = true,
    )
}
