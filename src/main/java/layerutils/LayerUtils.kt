package layerutils

import android.net.Uri
import editormenu.EditorMenuItem
import ixvelio.app.remove.melvovan.data.template.Concept
import ixvelio.app.remove.melvovan.screen.editor.common.LayerTransformInfo
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuBackgroundItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuTextItem
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerAdjust
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerOutline
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerShadow

/**
 * A copy of [layer] with each given (non-null) property replaced. A [uri] replaces an image's
 * picture (the layer then counts as replaced) or sets the background's; [skipEditor] applies to
 * images only. A kind of layer the editor does not know gives null. [filters] are adjust values.
 */
fun updateLayerItem(
    layer: EditorMenuItem,
    isLocked: Boolean? = null,
    isShow: Boolean? = null,
    shadow: LayerShadow? = null,
    outline: LayerOutline? = null,
    transformInfo: LayerTransformInfo? = null,
    filters: List<*>? = null,
    skipEditor: Boolean? = null,
    uri: Uri? = null,
): EditorMenuItem? {
    @Suppress("UNCHECKED_CAST")
    val adjusts = filters?.filterIsInstance<LayerAdjust>()
    return when (layer) {
        is EditorMenuImageItem -> layer.copy(
            uri = uri ?: layer.uri,
            transformInfo = transformInfo ?: layer.transformInfo,
            isLocked = isLocked ?: layer.isLocked,
            isShow = isShow ?: layer.isShow,
            shadow = shadow ?: layer.shadow,
            outline = outline ?: layer.outline,
            adjusts = adjusts ?: layer.adjusts,
            skipEditor = skipEditor ?: layer.skipEditor,
            wasReplaced = layer.wasReplaced || uri != null,
        )
        is EditorMenuTextItem -> layer.copy(
            transformInfo = transformInfo ?: layer.transformInfo,
            isLocked = isLocked ?: layer.isLocked,
            isShow = isShow ?: layer.isShow,
            shadow = shadow ?: layer.shadow,
            outline = outline ?: layer.outline,
            adjusts = adjusts ?: layer.adjusts,
        )
        is EditorMenuBackgroundItem -> layer.copy(
            uri = uri ?: layer.uri,
            transformInfo = transformInfo ?: layer.transformInfo,
            isLocked = isLocked ?: layer.isLocked,
            isShow = isShow ?: layer.isShow,
            adjusts = adjusts ?: layer.adjusts,
        )
        else -> null
    }
}

/** The concept's outline as the template sets it, else none. */
fun outlineOf(concept: Concept): LayerOutline = concept.effect?.outline ?: LayerOutline.None

/** The concept's shadow as the template sets it, else none. */
fun shadowOf(concept: Concept): LayerShadow = concept.effect?.shadow ?: LayerShadow.None

/** The concept's adjust values. */
fun filtersOf(concept: Concept): List<LayerAdjust> = concept.effect?.adjusts.orEmpty()
