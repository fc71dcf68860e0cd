package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub

import editormenu.EditorMenuItem
import layerutils.updateLayerItem

/** The transform sub menu's steps on a layer: a copy with its transform turned or mirrored. */
private fun EditorMenuItem.withTransform(change: (ixvelio.app.remove.melvovan.screen.editor.common.LayerTransformInfo) -> ixvelio.app.remove.melvovan.screen.editor.common.LayerTransformInfo): EditorMenuItem =
    updateLayerItem(this, transformInfo = change(transformInfo)) ?: this

/** Turned a further 90 degrees clockwise (360 becomes 0). */
fun EditorMenuItem.transform90(): EditorMenuItem = withTransform { it.copy(rotation = (it.rotation + 90f) % 360f) }

/** Mirrored left to right. */
fun EditorMenuItem.transformFlipHorizontal(): EditorMenuItem = withTransform { it.copy(scaleX = -it.scaleX) }

/** Mirrored top to bottom. */
fun EditorMenuItem.transformFlipVertical(): EditorMenuItem = withTransform { it.copy(scaleY = -it.scaleY) }

/** A copy of the layer as it is (the menus hand out copies, never the item they hold). */
fun EditorMenuItem.copy(): EditorMenuItem = updateLayerItem(this) ?: this
