/*
 * Hosts the cutout editor for one photo. It reads a RemovedImageData extra and decodes the
 * original image and its mask into the view model's editor state. It then wires the editor view,
 * the erase/restore tabs, the brush slider, the minimap and the buttons to listener objects that
 * call back into this activity, and finally starts two coroutines that observe the editor and
 * selection state. Undo and redo enablement is derived from the editor view, its brush paths and
 * the view model's mask history, so updateButtonStates has to be rerun whenever those change.
 */
package ixvelio.app.remove.melvovan.screen.cutout.editor

import analytics.AnalyticsLogger
import androidx.lifecycle.lifecycleScope
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import callbacks.BrushChangeCallback
import cutouteditor.ActionDialogs
import cutouteditor.EditorClickListener
import cutouteditor.ObserveEditorState
import cutouteditor.ObserveSelectionState
import cutouteditor.MelvoVanEditorViewModel
import databinding.ActivityRemoveBackgroundEditorBinding
import app.fragment.BaseToolActivity
import removebg.editor.actions.EditorSnapshot
import itembinding.TabTitleBinding
import java.util.Stack
import kotlinx.coroutines.flow.update
import listeners.SliderChangeListener
import listeners.SliderTouchListener
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.removebg.customview.BrushImageView
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData
import cutouteditor.OriginalPreviewTouch
import cutouteditor.ToolTabListener
import removebg.editor.actions.brushView
import removebg.editor.actions.paths
import app.fragment.SubscriptionViewModel

class MelvoVanRemoveBackgroundMainEditorActivity : BaseToolActivity() {

    /**
     * The JvmName gives this getter its own JVM name, because a plain getToolViewModel() getter
     * would clash with the override below that returns the base type. ViewModelProvider(this)
     * scopes the instance to the activity, so it outlives configuration changes. NONE skips
     * locking, so the property must only be touched from the main thread.
     */
    @get:JvmName("getMelvoVanViewModel") val toolViewModel: MelvoVanEditorViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[MelvoVanEditorViewModel::class.java]
    }
    /**
     * Hands the very same instance to BaseToolActivity under its base type, so the base class and
     * this screen work on one view model.
     */
    override fun getToolViewModel(): SubscriptionViewModel = toolViewModel

    /**
     * Created from layoutInflater on first use. onCreate sets its root as the content view
     * straight after super.onCreate, so every later view lookup goes through this single
     * inflation.
     */
    val binding: ActivityRemoveBackgroundEditorBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityRemoveBackgroundEditorBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // The key must match the one intent() writes. With no extra the block is skipped, and the
        // editor state keeps whatever it already holds.
        val intentData = intent.getParcelableExtra<RemovedImageData>("data")
        intentData?.let { data ->
            // Decode the original image and its mask and put both into the editor state
            val viewModel = toolViewModel
            // A Uri without a path yields an empty string, which is passed to decodeBitmap and
            // stored as the path unchanged.
            val originPath = data.originUri.path.orEmpty()
            val originBitmap = viewModel.imageUtils.decodeBitmap(originPath)
            val maskPath = data.maskUri.path.orEmpty()
            val maskBitmap = viewModel.imageUtils.decodeBitmap(maskPath)
            // update performs an atomic read-copy-write on the state flow. copy keeps every other
            // field, including the current tool that is read further down.
            viewModel.editorState.update {
                it.copy(
                    originBitmap = originBitmap,
                    maskBitmap = maskBitmap,
                    originPath = originPath,
                    maskPath = maskPath
                )
            }
        }

        // Each EditorClickListener gets this activity plus an action index: back uses 1, undo 2,
        // redo 3, and the done button below uses 0.
        binding.backButton.setOnClickListener(EditorClickListener(this, 1))
        binding.touchOverlay.setOnTouchListener(OriginalPreviewTouch(this))
        binding.undoButton.setOnClickListener(EditorClickListener(this, 2))
        binding.redoButton.setOnClickListener(EditorClickListener(this, 3))

        // The view model may hold null stacks. In that case fresh empty ones are passed instead,
        // and they are not written back to the view model.
        binding.editorView.setUndoRedoStacks(
            toolViewModel.undoStack ?: Stack(),
            toolViewModel.redoStack ?: Stack()
        )

        // Runs after the stacks are set, so the buttons reflect any history the view model still
        // holds.
        updateButtonStates()

        // Tab 0 gets the erase title with the eraser icon on its left, and tab 1 below gets the
        // restore title with the revert icon. getTabAt returns null for a missing position, so a
        // layout with fewer tabs simply skips that setup.
        binding.toolTabs.getTabAt(0)?.let { tab ->
            val title = getString(R.string.remove_background_subtitle_erase)
            val view = TabTitleBinding.inflate(LayoutInflater.from(this)).also { binding ->
                (binding.root as TextView).apply {
                    text = title
                    setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_eraser, 0, 0, 0)
                }
            }.root as TextView
            tab.customView = view
        }
        binding.toolTabs.getTabAt(1)?.let { tab ->
            val title = getString(R.string.remove_background_subtitle_restore)
            val view = TabTitleBinding.inflate(LayoutInflater.from(this)).also { binding ->
                (binding.root as TextView).apply {
                    text = title
                    setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_revert, 0, 0, 0)
                }
            }.root as TextView
            tab.customView = view
        }
        // Registered before the initial select() below, so the listener already receives the event
        // from that call.
        binding.toolTabs.addOnTabSelectedListener(ToolTabListener(this))

        // Tab positions must follow the tool enum's order: ordinal 0 selects the erase tab and 1
        // the restore tab. An ordinal past the last tab yields null, and nothing is selected.
        val tabIndex = toolViewModel.editorState.value.tool.ordinal
        val tab = binding.toolTabs.getTabAt(tabIndex)
        tab?.select()

        binding.brushSlider.apply {
            addOnChangeListener(SliderChangeListener(this@MelvoVanRemoveBackgroundMainEditorActivity, 5))
            addOnSliderTouchListener(SliderTouchListener(this@MelvoVanRemoveBackgroundMainEditorActivity, 8))
        }
        // The brush-size preview starts hidden. setBrushSize only resizes it and never changes its
        // visibility.
        binding.brushSize.visibility = View.GONE
        binding.editorView.setOnBrushChangeListener(BrushChangeCallback(this, 28))
        binding.editorView.setMiniMapView(binding.minimap)
        binding.doneButton.setOnClickListener(EditorClickListener(this, 0))

        // launchWhenCreated runs each block once the lifecycle is at least CREATED and suspends it
        // while below that. Both collectors start only after every listener above has been wired.
        lifecycleScope.launchWhenCreated(ObserveEditorState(this, null))
        lifecycleScope.launchWhenCreated(ObserveSelectionState(this, null))
    }

    /**
     * Keeps the on-screen preview and the editor's brush in step: a width of 40 makes the preview
     * 40×40 px and the brush 40f. The layoutParams are reassigned because changing their fields in
     * place does not trigger a relayout.
     */
    fun setBrushSize(width: Int) {
        val layoutParams = binding.brushSize.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.width = width
        layoutParams.height = width
        binding.brushSize.layoutParams = layoutParams
        binding.editorView.setBrushSize(width.toFloat())
    }

    /**
     * Undo is enabled when the editor view can undo or the mask history has entries. Redo is
     * enabled when the brush view holds any paths or the mask history's item list is non-empty.
     * The cast throws if the layout's brushView is not a BrushImageView.
     */
    fun updateButtonStates() {
        binding.undoButton.isEnabled = binding.editorView.canUndo() || toolViewModel.maskHistory.hasHistory()
        val brushImageView = binding.editorView.binding.brushView as BrushImageView
        binding.redoButton.isEnabled = brushImageView.paths.isNotEmpty() || toolViewModel.maskHistory.items.isNotEmpty()
    }

    /**
     * Applies the snapshot's image paths and rect through the view model first. It then swaps in
     * the snapshot's undo and redo stacks, replacing those set in onCreate.
     */
    fun restoreState(state: EditorSnapshot) {
        toolViewModel.applyImagePaths(state.bitmapPath, state.maskBitmapPath, state.rect)
        binding.editorView.setUndoRedoStacks(state.undoStack, state.redoStack)
    }

    /**
     * With undoable work, the user must confirm first: confirming finishes the activity and
     * cancelling does nothing. Without such work the activity finishes at once.
     * super.onBackPressed is never called, and the analytics event is logged in both branches,
     * just after the dialog is shown or finish is requested.
     */
    override fun onBackPressed() {
        if (binding.editorView.canUndo() || toolViewModel.maskHistory.hasHistory()) {
            showAlertWithDefaults(
                message = getString(R.string.popup_back_body),
                negativeAction = ActionDialogs.NO_OP,
                positiveAction = ActionDialogs.finish(this)
            )
        } else {
            finish()
        }
        AnalyticsLogger.getInstance().logEvent("REMOVEBG_RESULT_CLICK_BACK", Bundle())
    }

    /**
     * intent() stores the data under the same "data" key that onCreate reads back.
     */
    companion object {
        /** The editor on [data]'s photo and mask. */
        fun intent(context: android.content.Context, data: RemovedImageData) =
            android.content.Intent(context, MelvoVanRemoveBackgroundMainEditorActivity::class.java).putExtra("data", data)
    }
}

/** A confirm dialog with the default title and buttons: [positiveAction] on confirm, [negativeAction] on cancel. */
fun BaseToolActivity.showAlertWithDefaults(message: String, negativeAction: () -> Unit, positiveAction: () -> Unit) =
    BaseToolActivity.`showAlertWithDefaults$default`(this, null, message, null, positiveAction, negativeAction, 13)
