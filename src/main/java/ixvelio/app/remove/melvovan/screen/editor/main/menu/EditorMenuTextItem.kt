/*
 * A data class describing a text layer as a PlayerManager. It holds the TextItem together with the
 * transform, lock, visibility, shadow, outline and adjust values. The defaults give an unlocked,
 * visible layer with no shadow, no outline and no adjusts. The derived properties read the text,
 * mark the layer as not replaceable, and ask isSampleLayer about this item.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu

import androidx.annotation.Keep
import editormenu.isSampleLayer
import editormenu.EditorMenuItem as PlayerManager
import ixvelio.app.remove.melvovan.screen.editor.common.LayerTransformInfo
import ixvelio.app.remove.melvovan.screen.editor.common.TextItem
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerAdjust
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerOutline
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerShadow

/**
 * Keeps the class and its members from being removed or renamed by code shrinking.
 */
@Keep
data class EditorMenuTextItem(
    override val layerId: Int,
    val textItem: TextItem,
    override val transformInfo: LayerTransformInfo = LayerTransformInfo(),
    override val isLocked: Boolean = false,
    override val isShow: Boolean = true,
    override val shadow: LayerShadow = LayerShadow.None,
    override val outline: LayerOutline = LayerOutline.None,
    override val adjusts: List<LayerAdjust> = emptyList(),
) : PlayerManager {
    /** A template's text layer: its adjust values come as [filters] (LayerEditorActivity.createLayerFromConcept). */
    constructor(
        layerId: Int, textItem: TextItem, transformInfo: LayerTransformInfo, isLocked: Boolean,
        filters: List<LayerAdjust>, shadow: LayerShadow = LayerShadow.None, outline: LayerOutline = LayerOutline.None,
    ) : this(layerId, textItem, transformInfo, isLocked, true, shadow, outline, filters)

    /**
     * The title always equals the layer's text, so an empty text gives an empty title.
     */
    override val title: String
        get() = textItem.text
    /**
     * Text layers always report false for both isReplaceable and wasReplaced.
     */
    override val isReplaceable: Boolean
        get() = false
    override val wasReplaced: Boolean
        get() = false
    /**
     * Recomputed on every read by passing this whole item to isSampleLayer.
     */
    override val isSample: Boolean
        get() = isSampleLayer(this)
}
