package ixvelio.app.remove.screen.removebg

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsLogger
import app.core2.PrefsHelper
import app.fragment.BaseToolActivity
import app.norvitra.SnapNavigator
import app.popup.DailyLimitListener
import app.popup.DailyLimitSheet
import app.popup.RunSaveCounterCoroutine
import brush.BrushMode
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.material.tabs.TabLayout
import databinding.ActivityRemoveBackgroundEditorBinding
import ext.showSavedResult
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.removebg.editbackground.RemoveBackgroundImagePickerActivity
import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundFragment
import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundLoadArgs
import androidx.navigation.NavController
import androidx.navigation.Navigation
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import removebg.editor.actions.BackgroundChoice
import removebg.editor.actions.ProcessMaskedImageCoroutine
import removebg.editor.actions.RemoveBackgroundViewModel
import removebg.editor.actions.SaveResultImageCoroutine
import removebg.editor.actions.SaveMaskedResultCoroutine

/**
 * Remove background: the picked photo (the picker's temp file) goes to the backend, the cut-out
 * shows in the editor, where the erase and restore brushes refine its mask (undo, redo); a
 * background (none, colour, blur of the photo, another photo) goes under it, and save writes the
 * PNG to the gallery within the day's limit.
 */
class RemoveBackgroundActivity : BaseToolActivity(), DailyLimitListener {
    val viewModel: RemoveBackgroundViewModel by viewModel()

    val binding: ActivityRemoveBackgroundEditorBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityRemoveBackgroundEditorBinding.inflate(layoutInflater)
    }

    override fun getToolViewModel(): RemoveBackgroundViewModel = viewModel

    /** Colours the colour tab goes through, one more on each tap. */
    private val colors = listOf("#FFFFFF", "#000000", "#F44336", "#2196F3", "#4CAF50", "#FFEB3B")
    private var colorIndex = -1
    private var shownMask: Bitmap? = null

    private val photoPicker = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val uri = result.data?.data ?: return@registerForActivityResult
        lifecycleScope.launch {
            viewModel.imageUtils.copyUriToCache(uri)?.let { selectBackground(BackgroundChoice.Photo(it.path)) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.backButton.setOnClickListener { finish() }
        binding.undoButton.setOnClickListener { binding.editorView.undo() }
        binding.redoButton.setOnClickListener { binding.editorView.redo() }
        binding.doneButton.setOnClickListener { onSaveClick() }
        binding.editorView.setMiniMapView(binding.minimap)
        binding.editorView.setOnBrushChangeListener { undo, redo ->
            binding.undoButton.isEnabled = undo.isNotEmpty()
            binding.redoButton.isEnabled = redo.isNotEmpty()
            binding.previewImage.isVisible = false
        }
        binding.brushSlider.addOnChangeListener { _, value, _ -> binding.editorView.setBrushSize(value) }

        with(binding.toolTabs) {
            addTab(newTab().setText(R.string.remove_background_subtitle_erase))
            addTab(newTab().setText(R.string.remove_background_subtitle_restore))
            addOnTabSelectedListener(TabSelection { tab ->
                binding.editorView.setBrushMode(if (tab.position == 0) BrushMode.ERASE else BrushMode.RESTORE)
            })
        }
        with(binding.backgroundTabs) {
            listOf(
                R.string.removebg_background_none, R.string.removebg_background_color,
                R.string.edit_background_label_blur, R.string.removebg_background_photo,
                R.string.removebg_edit_background
            ).forEach { addTab(newTab().setText(it)) }
            addOnTabSelectedListener(TabSelection { tab ->
                when (tab.position) {
                    0 -> selectBackground(BackgroundChoice.None)
                    1 -> {
                        colorIndex = (colorIndex + 1) % colors.size
                        selectBackground(BackgroundChoice.Color(colors[colorIndex]))
                    }
                    2 -> selectBackground(BackgroundChoice.Blur(50f))
                    4 -> openEditBackground()
                    else -> photoPicker.launch(
                        Intent(this@RemoveBackgroundActivity, RemoveBackgroundImagePickerActivity::class.java)
                            .putExtra("FEATURE", "remove_background")
                            .putExtra("SHOULD_SEND_RESULT", true)
                    )
                }
            })
        }

        lifecycleScope.launch {
            viewModel.editorState.collect { state ->
                val photo = state.maskedImage
                val mask = state.maskBitmap
                if (photo != null && mask != null && mask !== shownMask) {
                    shownMask = mask
                    binding.editorView.setInitialImageBitmap(photo)
                    binding.editorView.setMaskBitmap(mask)
                }
                if (state.isSaved) {
                    showSavedResult(state.saveResult)
                    viewModel.editorState.update { it.copy(isSaved = false) }
                }
            }
        }
        lifecycleScope.launch {
            viewModel.preview.collect { preview ->
                binding.previewImage.setImageBitmap(preview)
                binding.previewImage.isVisible =
                    preview != null && viewModel.editorState.value.background != BackgroundChoice.None
            }
        }
        lifecycleScope.launch {
            viewModel.loading.collect { loading ->
                if (loading) showLoading(getString(R.string.popup_loading_processing_remove_background)) else dismissLoading()
            }
        }
        lifecycleScope.launch {
            viewModel.messages.collect { (code, _) ->
                if (code == 1600) showInternetErrorDialog() else showApiErrorDialog()
            }
        }
        if (viewModel.inputImage.value == null) {
            viewModel.inputImage.value = viewModel.imageUtils.getTempImageFile()
        }
    }

    /**
     * The edit-background screen over this one (its fragment in the content view, on the back
     * stack; its back pops it through the NavController set there), with the brushed cut-out, a
     * PNG, as its editFilePath.
     */
    fun openEditBackground() {
        val photo = viewModel.editorState.value.maskedImage ?: return
        binding.editorView.processPaths { mask ->
            val cutout = (mask as? Bitmap)?.let { viewModel.imageProcessor.applyMask(photo, it) } ?: return@processPaths
            lifecycleScope.launch { openEditBackground(cutout) }
        }
    }

    private suspend fun openEditBackground(cutout: Bitmap) {
        viewModel.maskedResultPath.value = null
        SaveMaskedResultCoroutine(viewModel, cutout)
        val path = viewModel.maskedResultPath.value ?: return
        run {
            val content = findViewById<android.view.View>(android.R.id.content)
            Navigation.setViewNavController(content, object : NavController(this@RemoveBackgroundActivity) {
                override fun popBackStack() = supportFragmentManager.popBackStackImmediate()
            })
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, EditBackgroundFragment::class.java, EditBackgroundLoadArgs(path).toBundle())
                .addToBackStack("edit_background").commit()
        }
    }

    /** Chooses [background] and previews the brushed cut-out over it. */
    fun selectBackground(background: BackgroundChoice) {
        viewModel.selectBackground(background)
        binding.editorView.processPaths { mask ->
            if (mask is Bitmap) viewModel.viewModelScope.launch { ProcessMaskedImageCoroutine(viewModel, mask) }
        }
    }

    /**
     * Premium saves at once; a free user past the day's remove-background limit gets the daily
     * limit sheet instead; below it the save runs and counts.
     */
    fun onSaveClick() {
        AnalyticsLogger.getInstance().logEvent("REMOVEBG_RESULT_CLICK_SAVE", Bundle())
        if (!PrefsHelper.runBlockingTrue() && viewModel.isLimitReached("remove_background")) {
            DailyLimitSheet.show(supportFragmentManager, "remove_background")
        } else {
            binding.editorView.processPaths { mask ->
                if (mask is Bitmap) viewModel.viewModelScope.launch { SaveResultImageCoroutine(viewModel, mask) }
            }
        }
    }

    override fun onServiceLimitRemove() =
        startActivity(SnapNavigator.premiumIntent(this, "remove_background", plan.DealType.NORMAL))

    /** The daily-limit sheet's "watch an ad": an ad watched to the end gives back the day's saves. */
    override fun onWatchAdsForService() = RewardedAd.load(this, "ca-app-pub-3940256099942544/5224354917",
        AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) = ad.show(this@RemoveBackgroundActivity) {
                viewModel.viewModelScope.launch { RunSaveCounterCoroutine(viewModel, "remove_background").run() }
            }
            override fun onAdFailedToLoad(error: LoadAdError) = showWatchAdsToast()
        })

    private class TabSelection(private val onSelect: (TabLayout.Tab) -> Unit) : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) = onSelect(tab)
        override fun onTabUnselected(tab: TabLayout.Tab) {}
        override fun onTabReselected(tab: TabLayout.Tab) = onSelect(tab)
    }
}
