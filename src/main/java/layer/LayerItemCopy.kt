package layer

import editormenu.EditorMenuItem
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerOutline
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerShadow
import layerutils.updateLayerItem

/** This layer with another shadow or outline (the shadow and outline menus' done buttons). */
fun EditorMenuItem.copyLayerItem(
    shadow: LayerShadow = this.shadow,
    outline: LayerOutline = this.outline,
): EditorMenuItem = updateLayerItem(this, shadow = shadow, outline = outline) ?: this
