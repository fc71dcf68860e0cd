package layereditor

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.IntentCompat
import androidx.fragment.app.FragmentResultListener
import app.core2.PrefsHelper
import app.fragment.BaseToolActivity
import app.norvitra.SnapNavigator
import app.popup.DailyLimitSheet
import editormenu.EditorMenuItem
import errors.ErrorState
import ixvelio.app.remove.R
import ixvelio.app.remove.data.SaveImageResult
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.editor.common.LayerTransformInfo
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuBackgroundItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuTextItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.view.InsertLayerSource
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerAdjust
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerOutline
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerShadow
import ixvelio.app.remove.melvovan.screen.editor.resize.ResizeActivity
import premium.PremiumManager
import undo.LayerAction

/** The intent extra LayerEditorActivity reads its template from. */
const val EXTRA_TEMPLATE = "ARG_TEMPLATE"

/** The template could not be loaded; handleCloseState loads it again. */
object TemplateLoadError : ErrorState

/** The leave-without-saving dialog's cancel: nothing happens. */
object CancelCallback : () -> Any? {
    override fun invoke(): Any? = null
}

/** The editor's extra dependency (its index 29 is the premium state). */
class EditorDependency(private val owner: Any, private val index: Int) : () -> Any? {
    override fun invoke(): Any? = PremiumManager
}

/**
 * The pro item dialog's answer (kind 7): a premium user runs the pending action at once, a user who
 * accepts gets the premium plan screen (the action stays pending), one who declines drops it.
 */
class ProItemRewardCallback(private val kind: Int, private val activity: LayerEditorActivity, private val source: String) :
    (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        if (PrefsHelper.runBlockingTrue()) {
            activity.pendingAction?.invoke(); activity.pendingAction = null
        } else if (enabled) {
            activity.pickImageLauncher.launch(SnapNavigator.premiumIntent(activity, source))
        } else {
            activity.pendingAction = null
        }
    }
}

/** The editor's no-argument actions, by kind (menu buttons, sheets closing, save, the template). */
class EditorAction(private val activity: LayerEditorActivity, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        val a = activity
        when (kind) {
            // A sheet closed: the menu goes back to its height before the sheet.
            0, 1 -> a.binding.menuLayout.animateToHeight(a.binding.menuLayout.restoreHeight)
            // The layer list was reordered: the canvas follows its order.
            4 -> a.bringLayersToFront()
            5 -> a.setMenuVisibility(layerMenuVisible = true)
            6 -> a.loadLayerPreview(a.getPreviewView().backgroundId, true)
            7 -> { a.pendingLayerId = null; a.showInsertLayerSheet(InsertLayerSource.GALLERY) }
            8 -> a.pickFileLauncher.launch(Intent(a, ResizeActivity::class.java))
            9 -> a.openAddTextDialog(null, true)
            10 -> exportCanvas(a)
            11 -> a.finish()
            14 -> return IntentCompat.getParcelableExtra(a.intent, EXTRA_TEMPLATE, Template::class.java) ?: Template(id = "blank")
        }
        return Unit
    }
}

/**
 * Save: within the day's "snap_bg" limit (premium has none) the canvas is rendered at the
 * template's size and exported; past it the daily limit sheet shows.
 */
fun exportCanvas(a: LayerEditorActivity) {
    if (!PrefsHelper.runBlockingTrue() && a.getToolViewModel().isLimitReached("snap_bg")) {
        DailyLimitSheet.show(a.supportFragmentManager, "snap_bg")
        return
    }
    a.getPreviewView().clearSelection()
    a.getToolViewModel().exportImage(a.getPreviewView().renderBitmap(a.aspectRatio.width, a.aspectRatio.height))
}

/** The selected layer of the canvas, if any. */
fun selectedLayer(a: LayerEditorActivity): EditorMenuItem? =
    a.getPreviewView().multiTouchListener.selectedView?.let { a.findLayerById(it.id) }

/** The editor's one-argument callbacks, by kind (flows, clicks, sub menus' done, undo/redo). */
class EditorCallback(private val activity: LayerEditorActivity, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val a = activity
        when (kind) {
            0 -> if (value == true) BaseToolActivity.`showLoadingDefault$default`(a) else a.dismissLoading()
            1 -> when (value) {
                is BackgroundViewModel.BackgroundImage -> a.setBackgroundFromUri(value.uri)
                is BackgroundViewModel.BackgroundColor -> {
                    val old = a.getLayerController().backgroundItem as? EditorMenuBackgroundItem ?: return
                    a.applyLayerUpdate(old, old.copy(uri = null, color = value.color), true, false)
                }
            }
            2 -> if (value is SaveImageResult) BaseToolActivity.`showSavedImagePopup$default`(a, value, null, null, null, null, 62)
            3, 10, 12, 14 -> a.setSubMenuVisibility()
            4 -> {
                val old = a.getLayerController().backgroundItem as? EditorMenuBackgroundItem ?: return
                val colors = intArrayOf(Color.WHITE, Color.BLACK, Color.LTGRAY, Color.YELLOW, Color.CYAN)
                a.applyLayerUpdate(old, old.copy(uri = null, color = colors[(colors.indexOf(old.color) + 1) % colors.size]), true, false)
            }
            5 -> dialogs.BackgroundGenerationConfirmDialogFragment().apply { arguments = androidx.core.os.bundleOf("data" to a.getTemplate()) }
                .show(a.supportFragmentManager, null)
            6 -> a.onBackPressed()
            7 -> a.getLayerItems().getOrNull(value as? Int ?: -1)?.let { a.removeLayer(it, true) }
            8 -> selectedLayer(a)?.let { a.removeLayer(it, true) }
            9 -> a.getPreviewView().multiTouchListener.selectedView?.let { a.onLayerTapped(it) }
            13 -> (value as? EditorMenuItem)?.let {
                a.updateLayerProperties(it.layerId, transformInfo = it.transformInfo, action = LayerAction.UPDATE)
            }
            15 -> a.getToolViewModel().undoRedoManager.undo()?.let { undoStep(a, it, true) }
            16 -> a.getToolViewModel().undoRedoManager.redo()?.let { undoStep(a, it, false) }
        }
    }
}

/** Takes one undo step back ([undo]) or forward again. */
fun undoStep(a: LayerEditorActivity, state: ixvelio.app.remove.melvovan.screen.editor.main.model.UndoRedoLayerState, undo: Boolean) {
    val removing = (state.action == LayerAction.ADD) == undo
    when (state.action) {
        LayerAction.ADD, LayerAction.REMOVE ->
            if (removing) a.removeLayer(state.layer, false)
            else a.addLayerToCanvas(state.layer, false, false, state.index)
        else -> {
            val target = if (undo) state.oldLayer ?: state.layer else state.layer
            a.applyLayerUpdate(null, target, false, false)
            a.updateLayerProperties(target.layerId, isLocked = target.isLocked, isShow = target.isShow)
        }
    }
    a.updateUndoRedoButtons()
}

/** The editor's two-argument callbacks: a view and its layer, or a layer and a new look. */
class LayerCallback(private val activity: LayerEditorActivity, private val kind: Int) : (Any?, Any?) -> Unit {
    override fun invoke(first: Any?, second: Any?) {
        val a = activity
        when (kind) {
            7 -> (first as? View)?.let { a.onLayerTapped(it) }
            4 -> (first as? View)?.let { v -> a.findLayerById(v.id)?.let { a.loadLayerPreview(it.layerId, true) } }
            // The layer list's row (no id of its own) selects its layer, as the canvas's "more" does;
            // its eye, lock and the menus' options go to onLayerOptionClicked.
            5 -> if ((first as View).id == View.NO_ID) a.loadLayerPreview((second as EditorMenuItem).layerId, true)
                else a.onLayerOptionClicked(first, second as EditorMenuItem)
            1, 2, 9 -> {
                val view = first as View
                val layer = second as EditorMenuItem
                when (view.id) {
                    R.id.btn_replace -> if (layer is EditorMenuImageItem) a.showNewImageLayerSheet(layer)
                        else a.pickBackgroundLauncher.launch(Intent(Intent.ACTION_PICK).setType("image/*"))
                    R.id.btn_adjust -> a.openAdjustMenu(layer)
                    R.id.btn_edit_text -> a.openAddTextDialog(layer as? EditorMenuTextItem)
                    else -> a.onLayerOptionClicked(view, layer)
                }
            }
            8 -> a.updateLayerProperties((first as EditorMenuItem).layerId, shadow = second as LayerShadow)
            6 -> a.updateLayerProperties((first as EditorMenuItem).layerId, outline = second as LayerOutline)
        }
    }
}

/** The menus' Done buttons and the upgrade button. */
class EditorClickListener(private val activity: LayerEditorActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 3) activity.startActivity(SnapNavigator.premiumIntent(activity, "snap_bg_editor"))
        else activity.onDoneClicked()
    }
}

/** The text menu's colour: the selected text layer takes it. */
class TextColorCallback(private val activity: LayerEditorActivity) : (Int) -> Unit {
    override fun invoke(color: Int) {
        val old = selectedLayer(activity) as? EditorMenuTextItem ?: return
        activity.applyLayerUpdate(old, old.copy(textItem = old.textItem.copy(textColor = color)), true, false)
    }
}

/** The adjust sliders: the layer takes the new values. */
class AdjustListener(private val activity: LayerEditorActivity) : (EditorMenuItem, List<LayerAdjust>) -> Unit {
    override fun invoke(layer: EditorMenuItem, adjusts: List<LayerAdjust>) {
        activity.updateLayerProperties(layer.layerId, filters = adjusts)
    }
}

/**
 * Results: 0 the premium plan, 1 ResizeActivity's size, 2 a background picture from the gallery;
 * fragment results 3 (a picture from the insert sheet: a new layer, or the pending layer's new
 * picture) and 4 (a background picture).
 */
class EditorResultCallback(private val activity: LayerEditorActivity, private val kind: Int) :
    ActivityResultCallback<ActivityResult>, FragmentResultListener {
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            1 -> ResizeActivity.resultOf(result.resultCode, result.data)?.let { activity.onResizeResult(it) }
            2 -> if (result.resultCode == Activity.RESULT_OK) result.data?.data?.let { activity.setBackgroundFromUri(it) }
        }
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val uri = IntentCompat.getParcelableExtra(Intent().putExtras(result), "uri", Uri::class.java) ?: return
        if (kind == 3) activity.applyGraphicShape(ImageGraphicShape(uri.toString()))
        else activity.setBackgroundFromUri(uri)
    }
}

/** A dragged layer: its move is one undo step, from its place before the drag. */
class DragUndo(private val activity: LayerEditorActivity) : (View, LayerTransformInfo) -> Unit {
    override fun invoke(view: View, start: LayerTransformInfo) {
        val layer = activity.findLayerById(view.id) ?: return
        val before = layerutils.updateLayerItem(layer, transformInfo = activity.scaleToAspect(start)) ?: return
        activity.pushUndoState(undo.createUndoState(layer, LayerAction.UPDATE, before))
    }
}
