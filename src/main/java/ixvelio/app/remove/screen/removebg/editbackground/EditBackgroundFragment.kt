/*
 * Hosts the background-editing screen. Input flows one way: buttons, tabs, slider, preview touches
 * and layer callbacks call EditBackgroundViewModel methods. Output flows back from its
 * uiStateFlow, effectFlow, loaded, events and magicCutBannerVisible flows into the views and the
 * selection controller. The binding lives only from onCreateView to onDestroyView, and every
 * collector runs on the view lifecycle scope while started, so its binding!! reads a live view.
 * The controller is created once for each fragment instance and reattached to each new
 * RecyclerView.
 */
package ixvelio.app.remove.screen.removebg.editbackground

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.lifecycleScope
import com.google.android.material.slider.Slider
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import org.koin.androidx.viewmodel.ext.android.viewModel
import ixvelio.app.remove.customview.ScrollCenterLayoutManager
import ixvelio.app.remove.databinding.FragmentEditBackgroundBinding
import android.util.Size
import app.fragment.BaseToolActivity
import app.popup.DailyLimitSheet
import com.google.android.material.tabs.TabLayout
import ext.showSavedResult

class EditBackgroundFragment : Fragment() {
    companion object {
        const val defaultIndex = 0
    }

    val viewModel by viewModel<EditBackgroundViewModel>()
    private val navArgs: EditBackgroundLoadArgs by navArgs()

    private var binding: FragmentEditBackgroundBinding? = null

    /**
     * Kept across view recreation; onViewCreated hands it fresh callbacks and attaches it to the
     * new RecyclerView.
     */
    private val controller = BackgroundSelectionController()

    /**
     * Both launchers are registered as property initializers, because the Activity Result API
     * requires registration before the fragment is started; both report to
     * newPhotoFromPickerFinished, with the launcher chosen by the effect that asked.
     */
    val pickImageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        viewModel.newPhotoFromPickerFinished(result.resultCode, result.data)
    }

    private val pickPhotoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        viewModel.newPhotoFromPickerFinished(result.resultCode, result.data)
    }

    /**
     * Derives the two buttons' enabled state from the sizes of the view model's state lists; it
     * dereferences binding, so it must run only while the view exists.
     */
    fun updateButtonStates() {
        binding!!.undo.isEnabled = viewModel.redoStates.size > 1
        binding!!.redo.isEnabled = viewModel.undoStates.isNotEmpty()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loading in onCreate rather than onViewCreated runs it once per fragment instance, not
        // again when the view is rebuilt from the back stack.
        viewModel.load(navArgs.editFilePath)

        Firebase.analytics.logEvent("REMOVEBG_EDITBG_LAUNCH", Bundle())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentEditBackgroundBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view tree; any later binding!! throws
        // NullPointerException.
        binding = null
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The save request carries the pad's output rectangle and the background image's output
        // size, which the loaded collector sets from the cutout.
        binding!!.save.setOnClick {
            viewModel.saveToDevice(
                binding!!.vSnapPad.imageOutputRect,
                binding!!.vSnapPad.backgroundView.imageView.imageOutputSize,
            )
        }

        binding!!.back.setOnClickListener {
            findNavController().popBackStack()
        }

        // The same UploadPhotoAction is what the controller later casts its callbacks to, so it
        // must be this type.
        val callbacks = UploadPhotoAction(this)

        controller.apply {
            this.callbacks = callbacks
        }

        binding!!.rvBackground.apply {
            // A horizontal, non-reversed layout for the row of background choices.
            layoutManager = ScrollCenterLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            setController(controller)
        }

        // The background tabs (the view model's kinds, added as its state lists them) choose the list's kind.
        binding!!.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Selecting a tab reports its position as the group; unselect and reselect are
            // ignored.
            override fun onTabSelected(tab: TabLayout.Tab) = viewModel.selectGroup(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })

        // The slider's float value is truncated to an int; assigning slider.value from state fires
        // this listener too, sending the same value back.
        binding!!.slider.addOnChangeListener { _, value, _ ->
            viewModel.setSliderValue(value.toInt())
        }

        binding!!.slider.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: Slider) = Unit

            override fun onStopTrackingTouch(slider: Slider) = Unit
        })

        // Holding the preview shows the original background and releasing hides it; ACTION_MOVE
        // and other actions change nothing.
        binding!!.preview.setOnTouchListener { v: View, event: MotionEvent ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Show original bg image
                    viewModel.setShowOriginalBackground(true)
                }

                MotionEvent.ACTION_CANCEL -> viewModel.setShowOriginalBackground(false)

                // performClick on release keeps click accessibility working, which is why the lint
                // check is suppressed.
                MotionEvent.ACTION_UP -> {
                    // Hide original bg image
                    v.performClick()
                    viewModel.setShowOriginalBackground(false)
                }
            }
            // Returning true consumes ACTION_DOWN, which is needed to receive the UP or CANCEL for
            // the same gesture.
            true
        }

        binding!!.undo.setOnClickListener {
            viewModel.undo()
        }

        binding!!.redo.setOnClickListener {
            viewModel.redo()
        }
        // Sets the initial button state before the first state emission arrives.
        updateButtonStates()

        binding!!.vSnapPad.objectLayerView.apply {
            // The layer and background transform callbacks receive this fragment so they can
            // report gestures back to the view model.
            listener = LayerTransformCallback(this@EditBackgroundFragment, this)
        }

        binding!!.vSnapPad.backgroundTransformListener = BackgroundTransformCallback(this)

        binding!!.magicCutBanner.setOnClickListener {
            viewModel.openMagicCut()
        }

        binding!!.closeMagicCutBanner.setOnClickListener {

           viewModel.setIsShowMagicCutBanner(false)
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.uiStateFlow.collect { state ->
                val tabs = binding!!.tabLayout
                // Tabs are only ever appended: with 0 tabs and 2 background types both are added
                // unselected, and a later shorter list removes none.
                if (tabs.tabCount < state.backgroundTypes.size) {
                    state.backgroundTypes.drop(tabs.tabCount).forEach { tabs.addTab(tabs.newTab().setText(it.title), false) }
                }
                // Selecting only on mismatch avoids a loop, since select() fires onTabSelected,
                // which calls selectGroup again; an out-of-range group yields a null tab and no
                // change.
                if (tabs.selectedTabPosition != state.group) tabs.getTabAt(state.group)?.select()
                updateButtonStates()
                // The save button switches to the LIMIT state once the subscription reports the
                // remove_background limit reached.
                val limited = viewModel.subscription.isLimitReached("remove_background")
                binding!!.save.setState(if (limited) saving.SaveState.LIMIT else saving.SaveState.ENABLE)
                // Each of these two assignments schedules an Epoxy rebuild through the
                // controller's observable properties.
                controller.selectedItemId = state.selectedItemId
                controller.backgroundType = state.backgroundType

                binding!!.slider.value = state.sliderValue.toFloat()
                binding!!.vSnapPad.backgroundView.backgroundColor = state.selectedTextureColor
                binding!!.vSnapPad.backgroundView.backgroundPhotoUri = state.backgroundBitmapResult?.image
                binding!!.vSnapPad.objectLayerView.showOriginalBackground = state.showOriginalBackground
                // The same slider value drives both the slider position and the layer's shadow
                // alpha.
                binding!!.vSnapPad.objectLayerView.shadowAlpha = state.sliderValue
                binding!!.preview.isInvisible = !state.hasBackgroundImage

                // The refresh button shows only while something is selected.
                binding!!.btnRefresh.isGone = state.selectedItemId == null
                // The listener is replaced on each state, so it captures the newest group.
                binding!!.btnRefresh.setOnClickListener {
                    binding!!.tabLayout.getTabAt(state.group)?.select()
                }

                binding!!.vSnapPad.objectLayerView.isEnabled = state.isEnableOperationLayer
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.effectFlow.collect { effect ->
                when (effect) {
                    // Each effect picks its launcher: LaunchImagePicker and
                    // LaunchRemoteImagePicker use pickImageLauncher, LaunchImagePickerOneSelection
                    // uses pickPhotoLauncher.
                    LaunchImagePicker -> navigateToImagePicker(pickImageLauncher, 1, false)
                    LaunchImagePickerOneSelection -> navigateToImagePicker(pickPhotoLauncher, 1, true)
                    LaunchRemoteImagePicker -> navigateToRemoteImagePicker(pickImageLauncher, 10, "RemoveBgBackgroundResult")
                    // Opening magic cut hides the banner directly, apart from the
                    // magicCutBannerVisible flow.
                    LaunchMagicCut -> {
                        binding!!.magicCutBanner.isVisible = false
                    }
                }
            }
        }

        // The cut-out and its photo once loaded; a save's result (the saved popup) or the day's limit (its sheet).
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.loaded.collect { loaded ->
                val pad = binding!!.vSnapPad
                // A null load returns from this emission only, leaving the pad as it was.
                pad.objectLayerView.bitmap = loaded?.cutout ?: return@collect
                pad.objectLayerView.originalBitmap = loaded.original
                // The output size follows the cutout, so a 1080×1350 cutout gives Size(1080,
                // 1350), which save later sends.
                pad.backgroundView.imageView.imageOutputSize = Size(loaded.cutout.width, loaded.cutout.height)
                pad.backgroundView.imageView.invalidate()
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.events.collect { event ->
                when (event) {
                    is EditBackgroundViewModel.Saved -> (activity as? BaseToolActivity)?.showSavedResult(event.result)
                    EditBackgroundViewModel.LimitReached -> DailyLimitSheet.show(parentFragmentManager, "remove_background")
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.magicCutBannerVisible.collect { visible ->
                binding!!.magicCutBanner.isVisible = visible
            }
        }
    }
}
