/*
 * Runs the layer editor screen, where a template's background, image and text layers are shown on
 * a preview canvas and edited through a set of bottom menus. Each layer exists in three places
 * that must be kept in step: the layer list controller in the layer menu, the view inside the
 * preview's layer container with the same id, and the undo and redo stacks in the tool view model.
 * Most edits read a fresh copy of the layer with findLayerById and apply the changed fields to
 * both the list and the preview. When the edit carries an action, they then push an undo state
 * built from the old and new copies. onCreate sets the aspect ratio before the template is loaded,
 * because layer transforms are scaled against it, and then wires every menu callback. Slow work
 * such as loading, replacing, resizing and selecting runs in job blocks launched on
 * lifecycleScope.
 */
package ixvelio.app.remove.melvovan.screen.editor.main

import functions.Action
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.fragment.BaseToolActivity
import base.OverlayButton
import bindings.BindingInitializer
import callbacks.FragmentResultHandler
import coil.load
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import databinding.ActivityLayerEditorBinding
import layereditor.EditorDependency as KoinServiceProvider
import extensions.createImageItem
import extensions.isNoOutline
import extensions.isNoShadow
import extensions.isTrue
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as d_2
import flows.FlowMapper
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import layereditor.AddImageShapeJob
import layereditor.AdjustListener
import layereditor.ApplyResizeJob
import layereditor.BackgroundViewModel
import layereditor.CancelCallback
import layereditor.EditorAction
import layereditor.EditorCallback
import layereditor.EditorClickListener
import layereditor.EditorResultCallback
import layereditor.EditorStartJob
import layereditor.ExportViewModel
import layereditor.LayerCallback
import layereditor.LoadTemplateJob
import layereditor.LoadTemplateWithBackgroundJob
import layereditor.ReloadTemplateJob
import layereditor.ReplaceImageShapeJob
import layereditor.SelectLayerJob
import layereditor.SetBackgroundJob
import layereditor.TemplateLoadError
import layereditor.TextColorCallback
import editormenu.EditorMenuItem as LayerItem
import layermenu.MenuHeightAnimation
import layerutils.filtersOf
import layerutils.outlineOf
import layerutils.screenTimer
import layerutils.shadowOf
import layerutils.updateLayerItem
import layer.LayerView
import listeners.TransformCallback
import navigation.openMainScreen
import premium.ProFeatureDialog
import sheets.AddImageBottomSheetFragment
import sheets.InsertNewLayerBottomSheetFragment
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.picker.ImagePermissionHelper
import layereditor.ProItemRewardCallback as RewardCallback
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape
import ixvelio.app.remove.melvovan.data.template.AspectRatio
import ixvelio.app.remove.melvovan.data.template.Concept
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.editor.addtext.AddTextDialogFragment
import ixvelio.app.remove.melvovan.screen.editor.addtext.isNewText
import ixvelio.app.remove.melvovan.screen.editor.addtext.textItem
import ixvelio.app.remove.melvovan.screen.editor.common.LayerTransformInfo
import ixvelio.app.remove.melvovan.screen.editor.common.toTextItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuBackgroundItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuTextItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.main.EditorMainMenuEpoxyController
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.view.InsertLayerSource
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerOutline
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerShadow
import ixvelio.app.remove.melvovan.screen.editor.main.model.UndoRedoLayerState
import ixvelio.app.remove.melvovan.screen.editor.main.preview.EditorPreviewView
import ixvelio.app.remove.melvovan.screen.editor.resize.ResizeActivity
import errors.ErrorState
import state.FatalErrorState
import storage.cacheFile
import tracking.EditorTracker
import ui.setStatusBarColor
import undo.LayerAction
import undo.createUndoState
import util.collectFlow
import util.collectOnLifecycle
import util.fileExists
import util.setOnSingleClickListener
import util.viewScope
import kotlinx.coroutines.flow.distinctUntilChanged
import layereditor.setLayerCallback
import layereditor.setReplaceBackgroundCallback
import layereditor.setInsertCallback
import layereditor.setResizeCallback
import layereditor.setAddTextCallback
import layereditor.setOnClick
import layereditor.setCallback
import layereditor.setItem
import layereditor.selectedShadow
import layereditor.selectedOutline
import layereditor.showConfirmDialog

class LayerEditorActivity : BaseToolActivity() {
    var job: Job? = null

    /**
     * Set only by applyAspectRatio. scaleToAspect and createLayerFromConcept read it, so reading
     * it before onCreate's applyAspectRatio call throws UninitializedPropertyAccessException.
     */
    lateinit var aspectRatio: AspectRatio

    /**
     * Target of the image sheet: the id of the image layer being replaced, or null when the sheet
     * adds a new layer. applyGraphicShape reads it to pick replace or add.
     */
    var pendingLayerId: Int? = null

    var pendingAction: Action? = null

    /**
     * The view model is resolved on first access. NONE mode skips locking, so this field is read
     * only from the main thread.
     */
    val toolViewModelHolder = lazy(LazyThreadSafetyMode.NONE, OverlayButton(this, 25))

    val backgroundViewModelHolder = lazy(LazyThreadSafetyMode.NONE, OverlayButton(this, 26))

    val tracker = EditorTracker

    /**
     * The view binding is created lazily on first access. onCreate's setContentView(binding.root)
     * is that first access, so it inflates the layout.
     */
    val bindingHolder = lazy(LazyThreadSafetyMode.NONE, BindingInitializer(this, 11))

    val templateHolder = lazy(EditorAction(this, 14))

    /**
     * Activity-result launchers must be registered before the activity reaches STARTED.
     * Registering them as field initialisers meets that rule.
     */
    val pickImageLauncher = registerForActivityResult(d_2(), EditorResultCallback(this, 0))

    val pickFileLauncher = registerForActivityResult(d_2(), EditorResultCallback(this, 1))

    val pickBackgroundLauncher = registerForActivityResult(d_2(), EditorResultCallback(this, 2))

    val pickerCallback = ImagePermissionHelper(this)

    /**
     * Unlike the view-model holders, this one uses SYNCHRONIZED mode, so it may be read first from
     * any thread.
     */
    val dependency = lazy(LazyThreadSafetyMode.SYNCHRONIZED, KoinServiceProvider(this, 29))

    val binding: ActivityLayerEditorBinding
        get() = bindingHolder.value as ActivityLayerEditorBinding

    private val backgroundViewModel: BackgroundViewModel
        get() = backgroundViewModelHolder.value as BackgroundViewModel

    /**
     * Shows at most the requested bottom menus and hides all others. Every sub-menu is closed
     * first, so switching menus never leaves a shadow, outline, transform or adjust panel open.
     * Afterwards the menu container is resized: the main menu uses the taller main-menu height,
     * and any other menu uses the compact height.
     */
    fun setMenuVisibility(
        mainMenuVisible: Boolean = false,
        imageMenuVisible: Boolean = false,
        backgroundMenuVisible: Boolean = false,
        textMenuVisible: Boolean = false,
        layerMenuVisible: Boolean = false
    ) {
        setSubMenuVisibility()
        if (binding.menuImage.visibility == View.VISIBLE && !imageMenuVisible) {
            binding.menuImage.visibility = View.GONE
        }
        if (binding.menuBackground.visibility == View.VISIBLE && !backgroundMenuVisible) {
            binding.menuBackground.visibility = View.GONE
        }
        if (binding.menuText.visibility == View.VISIBLE && !textMenuVisible) {
            binding.menuText.visibility = View.GONE
        }
        if (binding.menuLayer.visibility == View.VISIBLE && !layerMenuVisible) {
            binding.menuLayer.visibility = View.GONE
        }

        // Each flag is written out explicitly, so a call with no arguments hides all five menus.
        binding.menuMain.visibility = if (mainMenuVisible) View.VISIBLE else View.GONE
        binding.menuImage.visibility = if (imageMenuVisible) View.VISIBLE else View.GONE
        binding.menuText.visibility = if (textMenuVisible) View.VISIBLE else View.GONE
        binding.menuBackground.visibility = if (backgroundMenuVisible) View.VISIBLE else View.GONE
        binding.menuLayer.visibility = if (layerMenuVisible) View.VISIBLE else View.GONE

        val heightRes =
            if (mainMenuVisible) R.dimen.melvovan_editor_main_menu_height else R.dimen.melvovan_editor_menu_height
        val menuLayout = binding.menuLayout
        val menuHeight = resources.getDimensionPixelSize(heightRes)
        val compact = !mainMenuVisible
        // Animate the menu only when its target height or mode changes
        if (menuLayout.menuHeight != menuHeight || menuLayout.isCompact != compact) {
            // The height animation runs in the menu layout's own view scope.
            menuLayout.viewScope().launch(block = MenuHeightAnimation(menuLayout, menuHeight, compact))
        }
    }

    /**
     * All four panels default to hidden, so a call that names one panel shows it alone, and a call
     * with no arguments closes them all.
     */
    fun setSubMenuVisibility(
        shadowVisible: Boolean = false,
        outlineVisible: Boolean = false,
        transformVisible: Boolean = false,
        adjustVisible: Boolean = false,
    ) {
        binding.subMenuShadow.visibility = if (shadowVisible) View.VISIBLE else View.GONE
        binding.subMenuOutline.visibility = if (outlineVisible) View.VISIBLE else View.GONE
        binding.subMenuTransform.visibility = if (transformVisible) View.VISIBLE else View.GONE
        binding.subMenuAdjust.visibility = if (adjustVisible) View.VISIBLE else View.GONE
    }

    /**
     * Applies the changed properties of one layer to the list and the preview, and optionally
     * records them for undo. A null argument means that property is left alone. Only the preview
     * parts for non-null arguments are touched. The call does nothing when the id matches no
     * layer, or when updateLayerItem yields null.
     */
    fun updateLayerProperties(
        layerId: Int,
        isLocked: Boolean? = null,
        isShow: Boolean? = null,
        shadow: LayerShadow? = null,
        outline: LayerOutline? = null,
        transformInfo: LayerTransformInfo? = null,
        filters: List<*>? = null,
        action: LayerAction? = null,
        skipEditor: Boolean? = null,
        uri: Uri? = null
    ) {
        // Snapshot taken before the change; the undo state below is built from this old copy and
        // the merged copy.
        val oldLayer = findLayerById(layerId) ?: return
        val layer = updateLayerItem(
            oldLayer,
            isLocked,
            isShow,
            shadow,
            outline,
            transformInfo,
            filters,
            skipEditor,
            uri
        ) ?: return

        // The list row is always refreshed, whichever property changed.
        binding.menuLayer.layerItemController.refreshLayer(layer)
        // A non-null skipEditor, whether true or false, makes the preview rebuild the whole layer
        // view from the merged item.
        if (skipEditor != null) {
            getPreviewView().updateLayer(layer)
        }
        if (isLocked != null) {
            val previewView = getPreviewView()
            // A locked layer's view is disabled. The selection frame is then redrawn so the locked
            // look shows on the current frame.
            previewView.layerContainerView.findViewById<View>(layerId)?.isEnabled = !isLocked
            previewView.setLockedState(isLocked)
            previewView.layerContainerView.findViewById<View>(layerId)?.let {
                previewView.updateSelectionFrame(it)
            }
        }
        if (isShow != null) {
            getPreviewView().layerContainerView.findViewById<View>(layerId)?.visibility =
                if (isShow) View.VISIBLE else View.GONE
        }
        if (shadow != null) {
            (getPreviewView().layerContainerView.findViewById<View>(layerId) as? LayerView)?.setShadow(shadow)
        }
        if (outline != null) {
            (getPreviewView().layerContainerView.findViewById<View>(layerId) as? LayerView)?.setOutline(outline)
        }
        if (transformInfo != null) {
            getPreviewView().applyTransform(layerId, transformInfo)
        }
        if (filters != null) {
            (getPreviewView().layerContainerView.findViewById<View>(layerId) as? LayerView)?.setFilter(filters)
        }
        // Without an action the change is applied but leaves no undo entry.
        if (action != null) {
            pushUndoState(createUndoState(layer, action, oldLayer))
        }
    }

    /**
     * Handles a tap on a canvas layer view. The previous selection is cleared first, so at most
     * one view ends up selected. The tapped view is then given the selection frame and controls.
     * Next the editor that matches the layer type opens: the text dialog for text, the
     * replace-image sheet for an image, and the insert sheet on its gallery tab for the
     * background. If the id matches no layer, only the selection changes.
     */
    fun onLayerTapped(view: View) {
        val id = view.id
        getPreviewView().clearSelection()
        val previewView = getPreviewView()
        val layerView = previewView.layerContainerView.findViewById<View>(id)
        if (layerView != null) {
            layerView.isSelected = true
            previewView.multiTouchListener.selectedView = layerView
            previewView.updateSelectionFrame(layerView)
            previewView.showSelectionControls(layerView)
        }
        val layer = findLayerById(view.id) ?: return
        when (layer) {
            is EditorMenuTextItem -> openAddTextDialog(layer)
            is EditorMenuImageItem -> {
                Firebase.analytics.logEvent("SNAP_BG_LAYER_EDITOR_CLICK_REPLACE", Bundle())
                showNewImageLayerSheet(layer)
            }
            is EditorMenuBackgroundItem -> {
                Firebase.analytics.logEvent("SNAP_BG_LAYER_EDITOR_CLICK_REPLACE", Bundle())
                showInsertLayerSheet(InsertLayerSource.GALLERY)
            }
        }
    }

    /**
     * Called once the preview has drawn the layers. It swaps the placeholder thumbnail for the
     * real menus and toolbar. Two intent flags can select the background layer straight away. The
     * second flag also opens the stock tab of the insert sheet. If both flags are set, only the
     * first branch runs.
     */
    fun onPreviewReady() {
        binding.layerPreviewThumbnail.visibility = View.GONE
        binding.menuLayout.visibility = View.VISIBLE
        binding.toolbar.visibility = View.VISIBLE
        if (intent.getBooleanExtra("ARG_BACKGROUND_SELECTED", false)) {
            loadLayerPreview(getPreviewView().backgroundId, true)
        } else if (intent.getBooleanExtra("ARG_BACKGROUND_STOCK_OPEN", false)) {
            loadLayerPreview(getPreviewView().backgroundId, true)
            showInsertLayerSheet(InsertLayerSource.STOCK)
        }
    }

    /**
     * Dispatches a button from a layer's options, using the clicked view's id. Ids that are not
     * listed fall through and do nothing.
     */
    fun onLayerOptionClicked(view: View, layer: LayerItem) {
        when (view.id) {
            R.id.btn_outline -> {
                Firebase.analytics.logEvent("SNAP_BG_LAYER_EDITOR_CLICK_OUTLINE", Bundle())
                val outlineView = binding.subMenuOutline
                // The outline panel's choice and scroll position are reset before the layer is
                // bound, so the panel opens at its start. The shadow branch below does the same
                // for the shadow panel.
                outlineView.selectedOutline = LayerOutline.None
                outlineView.binding.scrollView.smoothScrollTo(0, 0)
                binding.subMenuOutline.setItem(layer)
                setSubMenuVisibility(outlineVisible = true)
            }
            R.id.btn_reset -> {
                Firebase.analytics.logEvent("SNAP_BG_LAYER_EDITOR_CLICK_RESET", Bundle())
                // Nothing to reset: there is no shadow, no outline and no lock, so no undo entry
                // is made.
                if (isNoShadow(layer.shadow) && isNoOutline(layer.outline) && !layer.isLocked) {
                    return
                }
                val currentLayer = findLayerById(layer.layerId) ?: return
                // The positional arguments unlock the layer, show it, and clear its shadow and
                // outline. applyLayerUpdate then records an UPDATE undo entry and reselects the
                // layer.
                val resetLayer = updateLayerItem(
                    currentLayer,
                    false,
                    true,
                    LayerShadow.None,
                    LayerOutline.None
                ) ?: return
                applyLayerUpdate(currentLayer, resetLayer, true, true)
            }
            R.id.btn_shadow -> {
                Firebase.analytics.logEvent("SNAP_BG_LAYER_EDITOR_CLICK_SHADOW", Bundle())
                val shadowView = binding.subMenuShadow
                shadowView.selectedShadow = LayerShadow.None
                shadowView.binding.scrollView.smoothScrollTo(0, 0)
                binding.subMenuShadow.setItem(layer)
                setSubMenuVisibility(shadowVisible = true)
            }
            R.id.ic_eye -> toggleLayerVisibility(layer)
            R.id.ll_lock_btn_unlock, R.id.ic_lock -> toggleLayerLock(layer)
            // The layer menus hand the layer as it is, the list's row hands it already toggled.
            R.id.option_lock -> (findLayerById(layer.layerId) ?: layer).let { updateLayerItem(it, isLocked = !it.isLocked) }?.let { toggleLayerLock(it) }
            R.id.option_delete, R.id.option_sample_delete -> {
                Firebase.analytics.logEvent("SNAP_BG_LAYER_EDITOR_CLICK_DELETE", Bundle())
                removeLayer(layer, true)
            }
            R.id.option_duplicate -> {
                Firebase.analytics.logEvent("SNAP_BG_LAYER_EDITOR_CLICK_DUPLICATE", Bundle())
                duplicateLayer(layer)
            }
            R.id.option_transform -> {
                Firebase.analytics.logEvent("SNAP_BG_LAYER_EDITOR_CLICK_TRANSFORM", Bundle())
                // Uses the live transform from the preview, so the panel opens with the layer's
                // current position. If the layer has no view, the panel is not opened.
                val transformInfo = getLayerTransformInfo(layer.layerId) ?: return
                binding.subMenuTransform.binding.scrollView.scrollTo(0, 0)
                binding.subMenuTransform.setItem(updateLayerItem(layer, null, null, null, null, transformInfo))
                setSubMenuVisibility(transformVisible = true)
            }
            else -> {}
        }
    }

    /**
     * Binds the layer to the adjust panel and shows that panel alone among the sub-menus.
     */
    fun openAdjustMenu(layer: LayerItem) {
        Firebase.analytics.logEvent("SNAP_BG_LAYER_EDITOR_CLICK_ADJUST", Bundle())
        binding.subMenuAdjust.setItem(layer)
        setSubMenuVisibility(adjustVisible = true)
    }

    /**
     * Returns a fresh copy of a layer with its live transform taken from the preview, or null when
     * the id is unknown. The background item is checked first because it is held apart from the
     * list items. For example, the background's id returns backgroundItem, and an id of a removed
     * layer returns null.
     */
    fun findLayerById(layerId: Int): LayerItem? {
        val layer = if (getLayerController().backgroundItem.layerId != layerId) {
            getLayerItems().firstOrNull { it.layerId == layerId } ?: return null
        } else {
            getLayerController().backgroundItem
        }
        return updateLayerItem(layer, null, null, null, null, getLayerTransformInfo(layer.layerId))
    }

    fun getLayerController(): EditorMainMenuEpoxyController {
        return binding.menuLayer.layerItemController
    }

    fun getLayerItems(): List<LayerItem> {
        return binding.menuLayer.layerItemController.items
    }

    override fun onSetupComplete() {
        // Loading state is collected only while the activity is at least CREATED.
        getToolViewModel().loading.asStateFlow()
            .collectOnLifecycle(this, Lifecycle.State.CREATED, EditorCallback(this, 0))
        backgroundViewModel.editorState.collectFlow(this, EditorCallback(this, 1))
        // The event stream is mapped and then passed through distinctUntilChanged, so an event
        // equal to the one just before it is not handled twice.
        FlowMapper(getToolViewModel().events, 25).distinctUntilChanged().collectFlow(this, EditorCallback(this, 2))
    }

    fun getPreviewView(): EditorPreviewView {
        return binding.layerPreview
    }

    fun getTemplate(): Template {
        return templateHolder.value as Template
    }

    override fun getToolViewModel(): ExportViewModel {
        return toolViewModelHolder.value as ExportViewModel
    }

    /**
     * Null when the preview holds no transform for the id. Otherwise the width is rescaled to the
     * current aspect ratio.
     */
    fun getLayerTransformInfo(layerId: Int): LayerTransformInfo? {
        val info = getPreviewView().getTransformInfo(layerId)
        return if (info != null) scaleToAspect(info) else null
    }

    /**
     * Keeps the image's share of the canvas width when the canvas width changes. Example:
     * imageWidth 540 of aspectWidth 1080 gives a scale of 0.5. With aspectRatio.width 1920 that
     * yields imageWidth 960 and aspectWidth 1920. If aspectWidth is 0 the float division gives
     * infinity or NaN.
     */
    fun scaleToAspect(info: LayerTransformInfo): LayerTransformInfo {
        val scale = info.imageWidth.toFloat() / info.aspectWidth
        val imageWidth = (scale * aspectRatio.width).toInt()
        return info.copy(imageWidth = imageWidth, aspectWidth = aspectRatio.width)
    }

    fun showInsertLayerSheet(defaultTab: InsertLayerSource) {
        // Showing a DialogFragment after the activity state is saved throws, so the sheet is
        // skipped when the activity is below STARTED.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            val menuLayout = binding.menuLayout
            // The current height is saved in restoreHeight before the menu grows to half the
            // screen. For example, a 2400 px tall display gives 1200 px.
            menuLayout.restoreHeight = menuLayout.height
            menuLayout.animateToHeight(menuLayout.resources.displayMetrics.heightPixels / 2)
            val sheet = ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.view.InsertLayerSheet()
            sheet.defaultTab = defaultTab
            sheet.listener = EditorAction(this, 0)
            sheet.show(supportFragmentManager, null)
        }
    }

    /**
     * Opens the image sheet. A null layer means add a new image layer, and the sheet is told so
     * through KEY_NEW_LAYER. A given layer is stored in pendingLayerId so the chosen shape
     * replaces that layer. Unlike showInsertLayerSheet, this has no lifecycle check.
     */
    fun showNewImageLayerSheet(layer: EditorMenuImageItem?) {
        pendingLayerId = layer?.layerId
        val menuLayout = binding.menuLayout
        menuLayout.restoreHeight = menuLayout.height
        menuLayout.animateToHeight(menuLayout.resources.displayMetrics.heightPixels / 2)
        val sheet = AddImageBottomSheetFragment()
        sheet.arguments = bundleOf("KEY_NEW_LAYER" to (layer == null))
        sheet.listener = EditorAction(this, 1)
        sheet.show(supportFragmentManager, null)
    }

    fun onDoneClicked() {
        Firebase.analytics.logEvent("SNAP_BG_LAYER_EDITOR_CLICK_DONE", Bundle())
        resetMenus()
    }

    /**
     * Selects the layer through a job on lifecycleScope, so the work is cancelled when the
     * activity is destroyed.
     */
    fun loadLayerPreview(layerId: Int, forceReload: Boolean) {
        lifecycleScope.launch(block = SelectLayerJob(forceReload, this, layerId))
    }

    /**
     * Applies layer.isShow exactly as passed and records a VISIBILITY undo entry. The caller
     * therefore hands an item whose flag already holds the wanted value, as the comment in
     * onLayerOptionClicked notes for the list row. The analytics status follows the same flag.
     */
    fun toggleLayerVisibility(layer: LayerItem) {
        val show = layer.isShow
        Firebase.analytics.logEvent(
            "SNAP_BG_TEMPLATE_EDITOR_CLICK_HIDE_LAYER",
            bundleOf("layer_hide_status" to if (show) "ON" else "OFF")
        )
        updateLayerProperties(
            layerId = layer.layerId,
            isShow = layer.isShow,
            action = LayerAction.VISIBILITY
        )
    }

    /**
     * Same contract as toggleLayerVisibility: layer.isLocked is applied as given, with a
     * LOCK_UNLOCK undo entry.
     */
    fun toggleLayerLock(layer: LayerItem) {
        val locked = layer.isLocked
        Firebase.analytics.logEvent(
            "SNAP_BG_TEMPLATE_EDITOR_CLICK_LOCK_LAYER",
            bundleOf("layer_lock_status" to if (locked) "ON" else "OFF")
        )
        updateLayerProperties(
            layerId = layer.layerId,
            isLocked = layer.isLocked,
            action = LayerAction.LOCK_UNLOCK
        )
    }

    /**
     * With a text layer the dialog starts from that layer's text. With null it starts empty, and
     * isNewText marks it as an addition. The result listener is registered again on each call.
     * Because it is bound to this activity's lifecycle, the dialog's result comes back through the
     * handler, which gets the layer passed here.
     */
    fun openAddTextDialog(layer: EditorMenuTextItem? = null, isNewText: Boolean = false) {
        val textItem = layer?.textItem
        val dialog = AddTextDialogFragment()
        dialog.isNewText = isNewText
        if (textItem != null) {
            dialog.textItem = textItem
        }
        supportFragmentManager.setFragmentResultListener(
            "AddTextDialogFragment",
            this,
            FragmentResultHandler(18, layer, this)
        )
        dialog.show(supportFragmentManager, null)
    }

    /**
     * Leaves the editor for the main screen with the background-removal tool, and closes this
     * activity so back does not return here.
     */
    override fun startPicker() {
        openMainScreen(this, tool = "remove_background")
        finish()
    }

    /**
     * A new edit makes any redo history invalid, so the redo stack is emptied before the buttons
     * are refreshed.
     */
    fun pushUndoState(state: UndoRedoLayerState) {
        val undoRedoManager = getToolViewModel().undoRedoManager
        undoRedoManager.undoStack.add(state)
        undoRedoManager.redoStack.clear()
        updateUndoRedoButtons()
    }

    /**
     * Restacks the canvas so its z-order follows the list, where the first item ends on top. For
     * example, items [A, B, C] are brought forward in the order C, B, A, which leaves A topmost.
     */
    fun bringLayersToFront() {
        val previewView = getPreviewView()
        val layerIds = getLayerItems().reversed().map { it.layerId }
        val layerContainerView = previewView.layerContainerView
        for (layerId in layerIds) {
            layerContainerView.findViewById<View>(layerId)?.bringToFront()
        }
    }

    /**
     * Removes a layer from the list and the canvas, then returns to the main menu. With pushUndo,
     * the undo entry holds the layer's transform and list index, taken before removal so the layer
     * can be put back in place. If the layer has no transform, the method returns before anything
     * is removed.
     */
    fun removeLayer(layer: LayerItem, pushUndo: Boolean) {
        if (pushUndo) {
            val transformInfo = getLayerTransformInfo(layer.layerId) ?: return
            val index = getLayerController().indexOf(layer)
            pushUndoState(
                createUndoState(
                    updateLayerItem(layer, null, null, null, null, transformInfo),
                    LayerAction.REMOVE,
                    index = index
                )
            )
        }
        getLayerController().removeLayer(layer)
        val previewView = getPreviewView()
        val layerId = layer.layerId
        val layerContainerView = previewView.layerContainerView
        // The view is searched among the container's direct children by id. If no child matches,
        // no view is removed, but the list entry is still removed and onLayerRemoved is still
        // called.
        val layerView = layerContainerView.children.firstOrNull { it.id == layerId }
        if (layerView != null) {
            layerContainerView.removeView(layerView)
        }
        previewView.onLayerRemoved()
        resetMenus()
    }

    fun showProDialog() {
        // Same STARTED guard as showInsertLayerSheet, to avoid showing a dialog after the state is
        // saved.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            ProFeatureDialog.show(
                supportFragmentManager,
                this,
                RewardCallback(7, this, "snap_bg_editor_pro_item")
            )
        }
    }

    /**
     * Stores the ratio for transform scaling and resizes the preview frame to match.
     * ConstraintLayout reads dimensionRatio as "width:height", so a 9×16 ratio becomes "9:16".
     */
    fun applyAspectRatio(aspectRatio: AspectRatio) {
        this.aspectRatio = aspectRatio
        val previewLayout = binding.layerPreviewLayout
        previewLayout.setAspectRatio(aspectRatio)
        val layoutParams = previewLayout.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.dimensionRatio = "${aspectRatio.width}:${aspectRatio.height}"
        previewLayout.layoutParams = layoutParams
    }

    /**
     * The layer id must name an image layer that still exists. If the id is unknown or names
     * another type, the cast below throws. After the update, the image menu is rebound to the
     * merged copy.
     */
    fun applyImageLayerUpdate(layerId: Int, skipEditor: Boolean, uri: Uri? = null, action: LayerAction? = null) {
        updateLayerProperties(
            layerId = layerId,
            action = action,
            skipEditor = skipEditor,
            uri = uri
        )
        val layer = findLayerById(layerId) as EditorMenuImageItem
        binding.menuImage.setItem(layer)
    }

    fun setBackgroundFromUri(uri: Uri) {
        lifecycleScope.launch(block = SetBackgroundJob(this, uri))
    }

    /**
     * Pushes an already merged layer to the preview and the list. pushUndo defaults to true only
     * when an old copy is given. The entry is skipped when the two copies are equal, so a change
     * that alters nothing leaves the undo stack as it was. With reloadPreview the layer is
     * selected again.
     */
    fun applyLayerUpdate(
        oldLayer: LayerItem? = null,
        newLayer: LayerItem,
        pushUndo: Boolean = oldLayer != null,
        reloadPreview: Boolean = true
    ) {
        getPreviewView().updateLayer(newLayer)
        binding.menuLayer.layerItemController.refreshLayer(newLayer)
        if (newLayer is EditorMenuImageItem) {
            binding.menuImage.setItem(newLayer)
        }
        if (pushUndo && oldLayer != null && oldLayer != newLayer) {
            pushUndoState(createUndoState(newLayer, LayerAction.UPDATE, oldLayer))
        }
        if (reloadPreview) {
            loadLayerPreview(newLayer.layerId, true)
        }
    }

    /**
     * Each button is enabled only while its stack has entries.
     */
    fun updateUndoRedoButtons() {
        binding.undo.isEnabled = getToolViewModel().undoRedoManager.undoStack.isNotEmpty()
        binding.redo.isEnabled = getToolViewModel().undoRedoManager.redoStack.isNotEmpty()
    }

    /**
     * From a sub-menu, back returns to the main menu. From the main menu it closes the editor. A
     * confirmation is asked first when there is undo history and the current state is not one of
     * the saved states. The dialog's positive action is handed the EditorAction callback.
     */
    override fun onBackPressed() {
        Firebase.analytics.logEvent("SNAP_BG_TEMPLATE_EDITOR_CLICK_BACK", Bundle())
        if (binding.menuMain.visibility == View.VISIBLE) {
            val toolViewModel = getToolViewModel()
            val savedStates = toolViewModel.savedStates
            val undoRedoManager = toolViewModel.undoRedoManager
            // Ask before leaving when there are unsaved changes
            if (!savedStates.contains(undoRedoManager.currentState()) && undoRedoManager.undoStack.isNotEmpty()) {
                val title = getString(R.string.popup_back_title)
                val message = getString(R.string.popup_back_body)
                val okTitle = getString(R.string.common_ok)
                val cancelTitle = getString(R.string.common_cancel)
                showConfirmDialog(title, message, cancelTitle, okTitle, EditorAction(this, 11), CancelCallback)
                return
            }
            finish()
            return
        }
        resetMenus()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setStatusBarColor(this, R.color.ink100, true)

        // The aspect ratio is applied before any load job starts, because loading creates layers
        // whose transforms are scaled against it.
        getToolViewModel().templateId = getTemplate().id
        applyAspectRatio(getTemplate().aspectRatio)

        val template = getTemplate()
        val background = template.background
        // Templates whose concept images are all available locally load without the thumbnail
        val conceptsReady = template.concepts.isEmpty() ||
            template.concepts.filter { concept: Concept ->
                concept.text != null || isTrue(concept.image?.originPath?.fileExists())
            }.size == template.concepts.size
        // The direct load is used only when there is no background image and every concept is
        // ready. Otherwise the template thumbnail is shown while the background-aware job runs.
        // onPreviewReady hides the thumbnail later.
        if (background?.image == null && conceptsReady) {
            lifecycleScope.launch(block = LoadTemplateJob(getTemplate(), this))
        } else {
            val thumbnailTemplate = getTemplate()
            val optimizeThumbnailUrl = thumbnailTemplate.optimizeThumbnailUrl
            // The remote optimised thumbnail is preferred. When it is null, the cached thumbnail
            // file is used.
            if (optimizeThumbnailUrl != null) {
                binding.layerPreviewThumbnail.load(optimizeThumbnailUrl)
            } else {
                val file = cacheFile(thumbnailTemplate.cacheThumbnailName)
                binding.layerPreviewThumbnail.load(file)
            }
            lifecycleScope.launch(block = LoadTemplateWithBackgroundJob(getTemplate(), this))
        }

        binding.back.setOnSingleClickListener(EditorCallback(this, 6))
        binding.saveButton.setOnClick(EditorAction(this, 10))
        // Both stacks start empty, so undo and redo start disabled. updateUndoRedoButtons enables
        // them once entries exist.
        binding.redo.isEnabled = false
        binding.undo.isEnabled = false
        binding.undo.setOnSingleClickListener(EditorCallback(this, 15))
        binding.redo.setOnSingleClickListener(EditorCallback(this, 16))
        getPreviewView().setOnSingTapListener(LayerCallback(this, 7))
        getPreviewView().setOnDoubleTapListener(EditorCallback(this, 11))
        getPreviewView().setOnTransformListener(TransformCallback(this, 5))
        binding.upgradeButton.setOnClickListener(EditorClickListener(this, 3))
        // Fragment results are keyed by request key and bound to this activity's lifecycle, so
        // they are delivered only while the activity is at least STARTED.
        supportFragmentManager.setFragmentResultListener(
            "InsertNewLayerBottomSheetFragment",
            this,
            EditorResultCallback(this, 3)
        )
        supportFragmentManager.setFragmentResultListener("BACKGROUND_REQUEST_KEY", this, EditorResultCallback(this, 4))
        getPreviewView().setDeleteCallback(EditorCallback(this, 8))
        getPreviewView().setEditCallback(EditorCallback(this, 9))
        getPreviewView().setMoreCallback(LayerCallback(this, 4))
        getLayerController().setCallbacks(LayerCallback(this, 5))
        binding.menuMain.setLayerCallback(EditorAction(this, 5))
        binding.menuMain.setReplaceBackgroundCallback(EditorAction(this, 6))
        binding.menuMain.setInsertCallback(EditorAction(this, 7))
        binding.menuMain.setResizeCallback(EditorAction(this, 8))
        binding.menuMain.setAddTextCallback(EditorAction(this, 9))
        binding.menuLayer.setDraggingListener(EditorAction(this, 4))
        binding.menuLayer.setSwipeLeftListener(EditorCallback(this, 7))
        binding.menuLayer.setDoneClickListener(EditorClickListener(this, 1))
        binding.menuBackground.setDoneClickListener(EditorClickListener(this, 4))
        binding.menuBackground.setReplaceColorCallback(EditorCallback(this, 4))
        binding.menuBackground.setGenerateBackgroundCallback(EditorCallback(this, 5))
        binding.menuBackground.setCallback(LayerCallback(this, 1))
        binding.menuImage.setDoneClickListener(EditorClickListener(this, 0))
        binding.menuImage.setCallback(LayerCallback(this, 2))
        binding.menuImage.setColorCallback(LayerCallback(this, 3))
        binding.menuText.setDoneClickListener(EditorClickListener(this, 2))
        binding.menuText.setColorCallback(TextColorCallback(this))
        binding.menuText.setCallback(LayerCallback(this, 9))
        binding.subMenuShadow.setCallback(LayerCallback(this, 8))
        binding.subMenuShadow.setDoneClickListener(EditorCallback(this, 12))
        binding.subMenuOutline.setCallback(LayerCallback(this, 6))
        binding.subMenuOutline.setDoneClickListener(EditorCallback(this, 10))
        binding.subMenuAdjust.setAdjustListener(AdjustListener(this))
        binding.subMenuAdjust.setDoneClickListener(EditorCallback(this, 3))
        binding.subMenuTransform.setCallback(EditorCallback(this, 13))
        binding.subMenuTransform.setDoneClickListener(EditorCallback(this, 14))
        screenTimer(tracker).start()
        // launchWhenCreated starts the job once the lifecycle reaches CREATED and pauses it while
        // the activity is below that state.
        lifecycleScope.launchWhenCreated(EditorStartJob(this))
    }

    /**
     * Adds a layer to the canvas and the list. When it goes in at a non-zero index and reorder is
     * set, the canvas is restacked to match the list order. With pushUndo, an ADD entry with index
     * 0 is recorded. With select, the new layer is selected.
     */
    fun addLayerToCanvas(
        layer: LayerItem,
        pushUndo: Boolean = true,
        select: Boolean = true,
        index: Int? = null,
        reorder: Boolean = true
    ) {
        getPreviewView().addLayer(layer)
        binding.menuLayer.addLayer(layer, index)
        if (index != null && index != 0 && reorder) {
            bringLayersToFront()
        }
        if (pushUndo) {
            pushUndoState(createUndoState(layer, LayerAction.ADD, index = 0))
        }
        if (select) {
            loadLayerPreview(layer.layerId, true)
        }
    }

    /**
     * Routes a chosen shape using pendingLayerId, which showNewImageLayerSheet set. With an id,
     * the shape replaces that image layer, or the call does nothing if the id no longer names an
     * image layer. With null, a new image layer is added.
     */
    fun applyGraphicShape(shape: ImageGraphicShape) {
        val layerId = pendingLayerId
        if (layerId != null) {
            val layer = findLayerById(layerId) as? EditorMenuImageItem ?: return
            lifecycleScope.launch(block = ReplaceImageShapeJob(shape, this, layer))
        } else {
            lifecycleScope.launch(block = AddImageShapeJob(shape, this))
        }
    }

    /**
     * Returns to the main menu before the resize job applies the result.
     */
    fun onResizeResult(result: ResizeActivity.ResizeResult) {
        resetMenus()
        lifecycleScope.launch(block = ApplyResizeJob(this, result))
    }

    /**
     * Builds a list item from a template concept with a new view id. An image takes precedence
     * over text, and a concept with neither returns null. The text transform uses the text width
     * and the current aspect width. Since its aspectWidth equals aspectRatio.width, scaleToAspect
     * would leave that width unchanged.
     */
    fun createLayerFromConcept(concept: Concept): LayerItem? {
        val aspectRatio = aspectRatio
        var layer: LayerItem? = null
        val layerId = View.generateViewId()

        if (concept.image != null) {
            layer = createImageItem(concept, aspectRatio, layerId)
        } else if (concept.text != null) {
            val text = concept.text
            if (text != null) {
                val textItem = toTextItem(text)
                val position = concept.position
                val transformInfo = LayerTransformInfo(
                    position.rotation360,
                    position.sclX,
                    position.sclY,
                    position.center.x,
                    position.center.y,
                    text.width.toInt(),
                    aspectRatio.width
                )
                // A null lock flag counts as unlocked.
                val isLocked = isTrue(concept.isLocked)
                val outline = outlineOf(concept)
                val shadow = shadowOf(concept)
                val filters = filtersOf(concept)
                layer = EditorMenuTextItem(
                    layerId,
                    textItem,
                    transformInfo,
                    isLocked,
                    shadow = shadow,
                    outline = outline,
                    filters = filters
                )
            }
        }
        return layer
    }

    fun reloadTemplate() {
        lifecycleScope.launch(block = ReloadTemplateJob(this))
    }

    /**
     * A template load error retries by reloading the template, and a fatal error closes the
     * editor. Other errors go to the base activity.
     */
    override fun handleCloseState(errorState: ErrorState) {
        when (errorState) {
            is TemplateLoadError -> reloadTemplate()
            is FatalErrorState -> finish()
            else -> super.handleCloseState(errorState)
        }
    }

    /**
     * Clears the canvas selection and shows the main menu alone, which also closes every sub-menu.
     */
    fun resetMenus() {
        getPreviewView().clearSelection()
        setMenuVisibility(mainMenuVisible = true)
    }

    /**
     * Copies an image or text layer with a new view id. The copy is offset by 0.05 on each axis,
     * for example a centre of 0.40, 0.40 becomes 0.45, 0.45, so it does not sit exactly on the
     * original. The background and any other type are not copied. The copy is then added with an
     * undo entry and selected.
     */
    fun duplicateLayer(layer: LayerItem) {
        val duplicatedTransform = getLayerTransformInfo(layer.layerId)?.let {
            it.copy(centerX = it.centerX + 0.05f, centerY = it.centerY + 0.05f)
        } ?: return

        // A fresh id is needed because the preview and the list look layers up by id. Reusing the
        // original's id would make the two layers indistinguishable.
        val duplicate = when (layer) {
            is EditorMenuImageItem -> layer.copy(
                layer.uri,
                layer.title,
                View.generateViewId(),
                duplicatedTransform
            )
            is EditorMenuTextItem -> layer.copy(
                View.generateViewId(),
                layer.textItem,
                duplicatedTransform
            )
            else -> return
        }

        addLayerToCanvas(duplicate, true, true)
    }
}
