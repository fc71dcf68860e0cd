package editormenu

import ixvelio.app.remove.melvovan.screen.editor.common.LayerTransformInfo
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerAdjust
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerOutline
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerShadow

/**
 * One layer of the layer editor as its menus list it (image, text or background). The editor
 * calls it LayerItem, the menu items PlayerManager: one type. [layerId] is also the id of the
 * layer's view in the preview.
 */
interface EditorMenuItem {
    val layerId: Int
    val transformInfo: LayerTransformInfo
    val isLocked: Boolean
    val isShow: Boolean
    val shadow: LayerShadow
    val outline: LayerOutline
    val adjusts: List<LayerAdjust>
    val title: String
    /** A template's placeholder image the user is meant to replace ("tap to replace"). */
    val isReplaceable: Boolean
    val wasReplaced: Boolean
    val isSample: Boolean
}

/** A sample layer is a replaceable placeholder not yet replaced. */
fun isSampleLayer(item: EditorMenuItem): Boolean = item.isReplaceable && !item.wasReplaced
