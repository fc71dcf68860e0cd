package ixvelio.app.remove.melvovan.screen.editor.main.menu

import android.net.Uri
import editormenu.EditorMenuItem
import editormenu.isSampleLayer
import ixvelio.app.remove.melvovan.screen.editor.common.LayerTransformInfo
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerAdjust
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerOutline
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerShadow

/**
 * An image layer: the picture at [uri]. [skipEditor] keeps the layer out of the image menu's
 * editing (set by applyImageLayerUpdate).
 */
data class EditorMenuImageItem(
    val uri: Uri,
    override val title: String,
    override val layerId: Int,
    override val transformInfo: LayerTransformInfo = LayerTransformInfo(),
    override val isLocked: Boolean = false,
    override val isShow: Boolean = true,
    override val shadow: LayerShadow = LayerShadow.None,
    override val outline: LayerOutline = LayerOutline.None,
    override val adjusts: List<LayerAdjust> = emptyList(),
    val skipEditor: Boolean = false,
    override val isReplaceable: Boolean = false,
    override val wasReplaced: Boolean = false,
) : EditorMenuItem {
    override val isSample: Boolean
        get() = isSampleLayer(this)
}

/**
 * The canvas background: the picture at [uri], or the plain [color] when there is none. It is
 * never moved, hidden from the list or given a shadow.
 */
data class EditorMenuBackgroundItem(
    override val layerId: Int,
    val uri: Uri? = null,
    val color: Int = android.graphics.Color.WHITE,
    override val transformInfo: LayerTransformInfo = LayerTransformInfo(),
    override val isLocked: Boolean = false,
    override val isShow: Boolean = true,
    override val adjusts: List<LayerAdjust> = emptyList(),
) : EditorMenuItem {
    override val shadow: LayerShadow get() = LayerShadow.None
    override val outline: LayerOutline get() = LayerOutline.None
    override val title: String get() = "Background"
    override val isReplaceable: Boolean get() = true
    override val wasReplaced: Boolean get() = uri != null
    override val isSample: Boolean get() = false
}
