package layereditor

import app.fragment.BaseToolActivity
import editormenu.EditorMenuItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuMainView
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.EditorSubMenuOutlineView
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.EditorSubMenuShadowView
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.EditorSubMenuTransformView
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerOutline
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerShadow
import saving.SaveButtonView

// The layer editor sets its views' callbacks in the setter form; these take its action objects.

fun EditorMenuMainView.setLayerCallback(callback: () -> Any?) { layerCallback = { callback() } }
fun EditorMenuMainView.setReplaceBackgroundCallback(callback: () -> Any?) { replaceBackgroundCallback = { callback() } }
fun EditorMenuMainView.setInsertCallback(callback: () -> Any?) { insertCallback = { callback() } }
fun EditorMenuMainView.setResizeCallback(callback: () -> Any?) { resizeCallback = { callback() } }
fun EditorMenuMainView.setAddTextCallback(callback: () -> Any?) { addTextCallback = { callback() } }

fun SaveButtonView.setOnClick(onClick: () -> Any?) = setOnClick { onClick(); Unit }

fun EditorSubMenuShadowView.setCallback(callback: (Any?, Any?) -> Unit) { this.callback = { item, shadow -> callback(item, shadow) } }
fun EditorSubMenuOutlineView.setCallback(callback: (Any?, Any?) -> Unit) { this.callback = { item, outline -> callback(item, outline) } }
fun EditorSubMenuTransformView.setCallback(callback: (Any?) -> Unit) { this.callback = { callback(it) } }

/** A transform menu opened for no layer stays as it is. */
fun EditorSubMenuTransformView.setItem(item: EditorMenuItem?) { if (item != null) setItem(item) }

/** The preset the shadow menu shows as chosen; setting it sets the menu's controls. */
var EditorSubMenuShadowView.selectedShadow: LayerShadow
    get() = LayerShadow.None
    set(value) = bindShadow(value)

/** The outline the outline menu shows as chosen; setting it sets the menu's controls. */
var EditorSubMenuOutlineView.selectedOutline: LayerOutline
    get() = LayerOutline.None
    set(value) = bindOutline(value)

/** A two-button confirm dialog: [onOk] on the positive button, [onCancel] on the other. */
fun BaseToolActivity.showConfirmDialog(
    title: String, message: String, cancelTitle: String, okTitle: String, onOk: () -> Any?, onCancel: () -> Any?
) = showAlertDialog(title, message, okTitle, cancelTitle, { onOk(); Unit }, { onCancel(); Unit })
