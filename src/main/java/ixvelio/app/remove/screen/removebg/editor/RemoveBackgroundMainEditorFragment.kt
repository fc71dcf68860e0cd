package ixvelio.app.remove.screen.removebg.editor

import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import ixvelio.app.remove.melvovan.screen.cutout.editor.MelvoVanRemoveBackgroundMainEditorActivity
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.fragment.BaseToolActivity
import app.popup.DailyLimitListener
import app.removebg.pipeline.RemoveBgController
import app.removebg.pipeline.RemoveBgError
import brush.BrushMode
import com.google.android.material.tabs.TabLayout
import databinding.ActivityRemoveBackgroundEditorBinding
import errors.ErrorState
import errors.NetworkError
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.removebg.editbackground.LimitSheetCallback
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import removebg.editor.actions.BannerStateCollector
import removebg.editor.actions.ButtonStateCollector
import removebg.editor.actions.ErrorStateCollector
import removebg.editor.actions.ImageStateCollector
import removebg.editor.actions.OverlayStateCollector
import removebg.editor.actions.RemoveBackgroundClickHandler
import removebg.editor.actions.RemoveBackgroundViewModel
import removebg.editor.actions.SaveClickAction
import removebg.editor.actions.SecondaryErrorStateCollector
import removebg.editor.actions.ToolbarStateCollector

/**
 * The remove-background editor: the cut-out the backend made ([removeBackgroundViewModel], the
 * remove-bg pipeline) goes into the brush editor ([editorViewModel]) where erase and restore refine
 * its mask, with undo and redo; the save button shows the day's state. Its collectors and
 * callbacks are the classes of removebg.editor.actions.
 */
class RemoveBackgroundMainEditorFragment : Fragment(), DailyLimitListener {
    var binding: RemoveBackgroundMainEditorBinding? = null

    /** The brush editor's state: photo, mask, brush, background, saves. */
    val editorViewModel: RemoveBackgroundViewModel by activityViewModel()

    /** The mask being edited lives in the editor's state (its files for a reset). */
    val maskEditorViewModel: RemoveBackgroundViewModel get() = editorViewModel

    /** Cuts the photo out through the remove-bg pipeline (backend call, result files). */
    val removeBackgroundViewModel: RemoveBgController by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(requireActivity())[RemoveBgController::class.java]
    }

    /** What the MelvoVan cut-out editor is handed: checked and written by the editor's view model. */
    val melvoVanViewModel: Lazy<RemoveBackgroundViewModel> = lazy(LazyThreadSafetyMode.NONE) { editorViewModel }

    private var resetting = false

    /** The MelvoVan editor's refined cut-out replaces the mask; the strokes it took in start over. */
    private val melvoVanEditor = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data?.getParcelableExtra<RemovedImageData>("data") ?: return@registerForActivityResult
        val brush = (binding?.toolPanel ?: return@registerForActivityResult).binding.brushImageView
        brush.undoStack.clear()
        brush.redoStack.clear()
        brush.brushChangeListener?.invoke(brush.undoStack, brush.redoStack)
        viewLifecycleOwner.lifecycleScope.launch {
            editorViewModel.reprocessImage(data.originUri.path.orEmpty(), data.maskUri.path.orEmpty(), data.objectBox, true, data.label)
        }
    }
    private var melvoVanPath: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RemoveBackgroundMainEditorBinding(ActivityRemoveBackgroundEditorBinding.inflate(inflater, container, false))
            .also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val editor = binding!!.editor
        editor.backButton.setOnClickListener { SaveClickAction(this, 0)() }
        editor.undoButton.setOnClickListener { editor.editorView.undo() }
        editor.redoButton.setOnClickListener { editor.editorView.redo() }
        editor.editorView.setMiniMapView(editor.minimap)
        editor.editorView.setOnBrushChangeListener { _, _ ->
            if (!resetting) editor.previewImage.visibility = View.GONE
            resetting = false
            updateUndoRedoEnabled()
        }
        editor.brushSlider.addOnChangeListener { _, value, _ -> editor.editorView.setBrushSize(value) }
        // Held down, the overlay shows the original photo over the cut-out.
        editor.touchOverlay.setOnTouchListener { _, event ->
            editorViewModel.overlayState.value = event.actionMasked == MotionEvent.ACTION_DOWN ||
                event.actionMasked == MotionEvent.ACTION_MOVE
            true
        }
        with(editor.toolTabs) {
            // Erase and restore (the layout's tabs), then the MelvoVan cut-out editor.
            addTab(newTab().setText(R.string.removebg_refine_cutout))
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    val mode = BrushMode.values().getOrNull(tab.position)
                    if (mode != null) return editorViewModel.uiState.update { it.copy(brushMode = mode) }
                    editor.editorView.processPaths(RemoveBackgroundClickHandler(this@RemoveBackgroundMainEditorFragment, 1))
                    post { getTabAt(editorViewModel.uiState.value.brushMode.ordinal)?.select() }
                }
                override fun onTabUnselected(tab: TabLayout.Tab) {}
                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
        }
        val scope = viewLifecycleOwner.lifecycleScope
        listOf(
            ButtonStateCollector(this), ImageStateCollector(this), BannerStateCollector(this),
            OverlayStateCollector(this), ErrorStateCollector(this), SecondaryErrorStateCollector(this),
            ToolbarStateCollector(this),
        ).forEach { collector -> scope.launch { collector(this) } }
        // The pipeline's cut-out goes into the brush editor: the photo, and the cut-out's alpha as the mask.
        scope.launch {
            removeBackgroundViewModel.resultFlow.collect { data ->
                val origin = data?.originUri?.path ?: return@collect
                editorViewModel.reprocessImage(origin, data.maskUri.path.orEmpty(), data.objectBox, false, data.label)
            }
        }
        updateUndoRedoEnabled()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** A reset clears the strokes without hiding the background preview. */
    fun setResetting(value: Boolean) {
        resetting = value
    }

    fun updateUndoRedoEnabled() {
        val editor = binding?.editor ?: return
        editor.undoButton.isEnabled = editor.editorView.canUndo()
        editor.redoButton.isEnabled = editor.editorView.binding.brushImageView.redoStack.isNotEmpty()
    }

    /** Keeps the cut-out written for the MelvoVan editor. */
    fun sendMelvoVanItem(path: String?) {
        melvoVanPath = path
    }

    /** Opens the MelvoVan cut-out editor on the photo and the cut-out last handed to it. */
    fun showMelvoVan() {
        val data = editorViewModel.removedImageData(melvoVanPath) ?: return
        melvoVanEditor.launch(MelvoVanRemoveBackgroundMainEditorActivity.intent(requireContext(), data))
    }

    override fun onServiceLimitRemove() = LimitSheetCallback(this, 1).onServiceLimitRemove()

    override fun onWatchAdsForService() = LimitSheetCallback(this, 1).onWatchAdsForService()

    companion object {
        /** The host's error popup: no connection offers a retry, anything else the API error. */
        fun handleError(fragment: RemoveBackgroundMainEditorFragment, error: ErrorState) {
            val activity = fragment.activity as? BaseToolActivity ?: return
            val offline = error == NetworkError || (error as? RemoveBgError.Failed)?.code == 1600
            if (offline) activity.showInternetErrorDialog() else activity.showApiErrorDialog()
        }
    }
}
