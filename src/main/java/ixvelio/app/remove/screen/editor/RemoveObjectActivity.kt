package ixvelio.app.remove.screen.editor

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.ViewStub
import ixvelio.app.remove.screen.anime.effects.TutorialInflateListener
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import analytics.AnalyticsLogger
import app.core.AppContextProvider
import app.core2.PrefsHelper
import app.removeobject.TutorialClickListener
import app.ui.SpotlightMode
import app.viewbinding.TutorialOverlayBinding
import app.work.setStatusBarAppearance
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.fragment.BaseToolActivity
import app.image.ops.ImageUtils
import app.popup.DailyLimitSheet
import app.removeobject.RemoveObjectViewModel
import app.removeobject.MaskStateCollector
import app.removeobject.RemoveObjectUiModel
import app.removeobject.ScreenStateCollector
import app.removeobject.SaveQuality
import app.removeobject.ToolbarClickListener
import app.removeobject.UiModelApplyCoroutine
import app.removeobject.checkSubscription
import app.removeobject.scanTextTask
import app.removeobject.scanWireTask
import app.removeobject.state.ScreenState
import app.ui2.flowCollect
import app.viewbinding.RemoveObjectBinding
import autoai.AutoAiTab
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.editor.onboarding.SuperEraseOnboardingActivity
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import premium.PremiumManager
import state.ApiError
import widget.ToggleSwitch

/**
 * The remove object screen (remove object, wire and text): the photo the picker left in the temp
 * file, the auto AI panel whose tabs scan for objects, wires or text and whose list shows the
 * found objects (the suggested ones selected, a tap selects or drops one, the photo pad keeping the
 * selection), remove (erase the selected objects, the wire or the text), undo and redo through the
 * erase history, compare (the original while pressed), super erase (paid users) and save. Started
 * by the picker with `tab=auto_ai` and `SERVICE` remove_wire/remove_text.
 *
 * These parts run the jobs: ToolbarClickListener (back, undo, redo, remove),
 * UiModelApplyCoroutine (the view model's objects, masks, suggestion and super erase state onto the
 * pad and panel), MaskStateCollector and ScreenStateCollector (the photo onto the pad, the erased
 * masks onto the pad and panel).
 */
class RemoveObjectActivity : BaseToolActivity() {
    val viewModel: RemoveObjectViewModel by viewModel()

    override fun getToolViewModel(): RemoveObjectViewModel = viewModel

    lateinit var binding: RemoveObjectBinding

    /** The tutorial overlay, while it is inflated (the first visits, as its two flags say). */
    @JvmField
    var tutorialBinding: TutorialOverlayBinding? = null

    /** The auto AI tab: "remove_object" (objects), "remove_wire" or "remove_text". */
    var service: String = SERVICE_OBJECT
        private set

    /** The tag the screen's state log is written under. */
    @JvmField
    val tag = "RemoveObjectActivity"

    /** The suggestion message, shown while the view model asks for it. */
    @JvmField
    var suggestionToggle: ToggleSwitch? = null

    /** The super erase setting's tooltip, shown while the view model asks for it. */
    @JvmField
    var tooltipToggle: ToggleSwitch? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RemoveObjectBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel.loadImage()
        suggestionToggle = ToggleSwitch(binding.tvSuggestion)
        tooltipToggle = ToggleSwitch(binding.tvTooltip)
        with(binding) {
            back.setOnClickListener(ToolbarClickListener(this@RemoveObjectActivity, 0))
            // save waits for the erase (it saves its result): it shows again when the erase ends
            btnRemove.setOnClickListener { btnSave.isInvisible = true; ToolbarClickListener(this@RemoveObjectActivity, 3).onClick(it) }
            btnUndo.setOnClickListener(ToolbarClickListener(this@RemoveObjectActivity, 1))
            btnRedo.setOnClickListener(ToolbarClickListener(this@RemoveObjectActivity, 2))
            btnSave.setOnClickListener { save() }
            superErase.setOnClickListener { toggleSuperErase() }
            btnCompare.setOnTouchListener { _, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> padView.setImageBitmap(ImageUtils.decodeImageFile(ImageUtils.getTempImagePath()))
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> padView.setImageBitmap(viewModel.bitmapFlow.value)
                }
                true
            }
        }
        // the photo goes onto the pad through its collector (kind 1)
        lifecycleScope.launch { MaskStateCollector(this@RemoveObjectActivity) }
        binding.selectAllBinding.selectAllButton.setOnClickListener { button ->
            button.isSelected = !button.isSelected
            binding.padView.selectAll(button.isSelected)
            with(binding.autoAiToolView) { setObjectsSelected(adapter.nonRemovedObjects.map { it.requiredMaskId }.toSet(), button.isSelected) }
        }
        @Suppress("UNCHECKED_CAST")
        viewModel.uiState.flowCollect(this, UiModelApplyCoroutine(this, null) as suspend (RemoveObjectUiModel) -> Unit)
        viewModel.effectFlow.flowCollect(this) { event ->
            if (event !is ApiError) return@flowCollect
            binding.btnSave.isInvisible = false
            dismissLoading()
            showErrorDialog(event.errorType, event.message) { event.retryAction?.retry() }
        }
        // the pad keeps the masks the panel selects
        binding.autoAiToolView.onObjectSelect = { obj, selected -> binding.padView.selectMasks(listOf(obj.requiredMaskId), selected) }
        binding.autoAiToolView.onSelectAll = { ids, selected -> binding.padView.selectMasks(ids, selected) }
        // the erased masks go onto the pad's drawing layer and show as removed in the panel, with
        // nothing left selected (the collector, kind 2); the pad drops them too
        viewModel.readonlyObjects.flowCollect(this) { erased ->
            val ids = erased.map { it.requiredMaskId }.toSet()
            ScreenStateCollector(this, 2).emit(ids)
            binding.padView.selectMasks(ids, false)
        }
        viewModel.imageState.flowCollect(this) { showState(it) }
        val start = intent.getStringExtra("SERVICE") ?: SERVICE_OBJECT
        // The panel opens on the picked tab before it reports tab changes, so only one scan runs.
        binding.autoAiToolView.setCurrentTab(TABS.getValue(start))
        binding.autoAiToolView.onTabChanged = { tab -> selectTab(TABS.entries.first { it.value == tab }.key) }
        selectTab(start)
        binding.modeSwitch.onModeChanged = { binding.autoAiToolView.isVisible = it == SpotlightMode.AUTO }
        inflateTutorial()
    }

    /**
     * The tutorial over the screen, shown once: the auto AI one until SHOWN_AI_TUTORIAL is set,
     * then the brush one until show_brush is set ([TutorialClickListener] sets them), then none.
     * It is the tutorial_overlay, inflated from a stub through the anime package's
     * TutorialInflateListener (mode 1), which binds it, sets the click listeners and shows the row.
     */
    fun inflateTutorial() {
        val context = AppContextProvider.getAppContext()
        val showAi = !PrefsHelper.getBooleanPref(context, "SHOWN_AI_TUTORIAL", false)
        if (!showAi && PrefsHelper.getBooleanPref(context, "show_brush", false)) return
        val stub = ViewStub(this, R.layout.tutorial_overlay)
        addContentView(stub, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        stub.setOnInflateListener(TutorialInflateListener(this, null, 1))
        stub.inflate()
    }

    /** The tutorial's auto AI row shows, its brush row hides. */
    fun showAutoAiTutorial() = showTutorialRow(auto = true)

    /** The tutorial's brush row shows, its auto AI row hides. */
    fun showBrushTutorial() = showTutorialRow(auto = false)

    private fun showTutorialRow(auto: Boolean) {
        val overlay = tutorialBinding ?: return
        overlay.root.isVisible = true
        overlay.groupTutorialAutoAI.isVisible = auto
        overlay.tutorialDetectAI.isVisible = auto
        overlay.groupTutorialBrush.isVisible = !auto
        overlay.tutorialBrush.isVisible = !auto
    }

    /** The tutorial closes and the auto AI panel shows. */
    fun showAutoAiMode() = showMode(SpotlightMode.AUTO)

    /** The tutorial closes and the brush mode is chosen. */
    fun showBrushMode() = showMode(SpotlightMode.MANUAL)

    private fun showMode(mode: SpotlightMode) {
        tutorialBinding?.root?.isVisible = false
        setStatusBarAppearance(android.R.color.transparent, true)
        binding.modeSwitch.mode = mode
    }

    /** Shows the tab and scans for what it removes. */
    fun selectTab(service: String) {
        this.service = service
        binding.padView.setSelectedAutoAiTab(TABS.getValue(service))
        when (service) {
            SERVICE_WIRE -> viewModel.viewModelScope.launch { scanWireTask(viewModel) }
            SERVICE_TEXT -> viewModel.viewModelScope.launch { scanTextTask(viewModel) }
            else -> viewModel.startScan()
        }
    }

    /** The session the erases run in, for the analytics events. */
    fun getSessionId(): String = viewModel.getSessionId()

    /** Undo and redo are offered while the erase history (or the pad's brush) has a step to take back or again. */
    fun refreshUi() {
        val history = viewModel.selectionHistory
        val brush = binding.padView.brushEditor
        binding.btnUndo.isEnabled = history.hasTasks() || brush.undoStack.isNotEmpty()
        binding.btnRedo.isEnabled = history.runningTasks.isNotEmpty() || brush.redoStack.isNotEmpty()
    }

    /** Paid users save at once; others within the daily limit, else the limit sheet shows. */
    fun save() {
        if (!PremiumManager.isPremium() && viewModel.isLimitReached(SERVICE_OBJECT)) {
            DailyLimitSheet.show(supportFragmentManager, SERVICE_OBJECT)
        } else {
            viewModel.onSaveClick(SaveQuality.BEST, null)
        }
    }

    /** Super erase switches for paid users; others see its onboarding instead. */
    fun toggleSuperErase() {
        if (viewModel.uiState.value.isProUser) {
            viewModel.viewModelScope.launch { viewModel.checkSubscription() }
        } else {
            binding.superErase.isChecked = false
            startActivity(Intent(this, SuperEraseOnboardingActivity::class.java))
        }
    }

    private fun showState(state: ScreenState) {
        refreshUi()
        if (state == ScreenState.Done) {
            binding.btnSave.isInvisible = false
            dismissLoading()
        }
        // remove waits for the scan: a tap while it runs would erase nothing
        binding.btnRemove.isInvisible = state is ScreenState.Loading
        with(binding.autoAiToolView) {
            when (state) {
                is ScreenState.Loading -> setLoadingVisibility(true)
                ScreenState.Ready, ScreenState.Detected -> { setCurrentTabEmpty(false); setLoadingVisibility(false) }
                ScreenState.Idle -> { setCurrentTabEmpty(true); setLoadingVisibility(false) }
                else -> setLoadingVisibility(false)
            }
        }
        binding.tvStatus.text = when (state) {
            is ScreenState.Loading -> getString(state.messages.firstOrNull() ?: R.string.popup_loading_remove_objects)
            ScreenState.Ready -> getString(R.string.auto_ai_object_found_message, viewModel.uiState.value.detectedObjects.orEmpty().size)
            ScreenState.Idle -> when (service) {
                SERVICE_WIRE -> getString(R.string.remove_wire_no_object_found)
                SERVICE_TEXT -> getString(R.string.remove_text_no_object_found)
                else -> ""
            }
            else -> ""
        }
        if (state == ScreenState.Failed) showInternetErrorDialog()
        val saved = viewModel.savedImage
        if (state == ScreenState.Completed && saved != null) {
            viewModel.savedImage = null
            BaseToolActivity.`showSavedImagePopup$default`(this, saved, null, null, null, null, 62)
        }
    }

    companion object {
        const val REQUEST_CODE = 0
        const val classInit = 0
        const val SERVICE_OBJECT = "remove_object"
        const val SERVICE_WIRE = "remove_wire"
        const val SERVICE_TEXT = "remove_text"

        /** The auto AI panel's tab for each service. */
        private val TABS = mapOf(SERVICE_OBJECT to AutoAiTab.OBJECTS, SERVICE_WIRE to AutoAiTab.WIRE, SERVICE_TEXT to AutoAiTab.TEXT)
    }
}
