package ixvelio.app.remove.screen.removebg

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import app.removebg.pipeline.RemoveBgController
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment
import removebg.editor.actions.RemoveBackgroundClickHandler
import removebg.editor.actions.SaveClickAction
import removebg.editor.actions.requestResultBitmap
import androidx.lifecycle.lifecycleScope
import analytics.AnalyticsLogger
import app.core2.PrefsHelper
import app.fragment.BaseToolActivity
import app.popup.DailyLimitSheet
import brush.BrushMode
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
class RemoveBackgroundActivity : BaseToolActivity() {
    val viewModel: RemoveBackgroundViewModel by viewModel()

    /** The main editor (RemoveBackgroundMainEditorFragment), filling the screen. */
    val editor: RemoveBackgroundMainEditorFragment
        get() = supportFragmentManager.findFragmentByTag(EDITOR) as RemoveBackgroundMainEditorFragment

    /** The editor's views (its layout is the cut-out editor's). */
    val binding: ActivityRemoveBackgroundEditorBinding get() = editor.binding!!.editor

    override fun getToolViewModel(): RemoveBackgroundViewModel = viewModel

    /** Colours the colour tab goes through, one more on each tap. */
    private val colors = listOf("#FFFFFF", "#000000", "#F44336", "#2196F3", "#4CAF50", "#FFEB3B")
    private var colorIndex = -1

    private val photoPicker = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val uri = result.data?.data ?: return@registerForActivityResult
        lifecycleScope.launch {
            viewModel.imageUtils.copyUriToCache(uri)?.let { selectBackground(BackgroundChoice.Photo(it.path)) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host's part: the editor's views get the save button and the background tabs.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: android.view.View, state: Bundle?) {
                if (f is RemoveBackgroundMainEditorFragment) onEditorViewCreated()
            }
        }, false)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, RemoveBackgroundMainEditorFragment(), EDITOR).commitNow()
            // The picker's copy of the photo goes to the remove-bg pipeline.
            ViewModelProvider(this)[RemoveBgController::class.java]
                .removeBackground(Uri.parse(viewModel.imageUtils.getTempImageFile().path))
        }
    }

    private fun onEditorViewCreated() {
        binding.doneButton.setOnClickListener { onSaveClick() }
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
        binding.editorView.processPaths(RemoveBackgroundClickHandler(editor, 0))
    }

    /**
     * Premium saves at once (the editor's save action); a free user past the day's remove-background limit gets the daily
     * limit sheet instead; below it the save runs and counts.
     */
    fun onSaveClick() {
        if (PrefsHelper.runBlockingTrue()) return SaveClickAction(editor, 1)()
        AnalyticsLogger.getInstance().logEvent("REMOVEBG_RESULT_CLICK_SAVE", Bundle())
        if (viewModel.isLimitReached("remove_background")) {
            DailyLimitSheet.show(supportFragmentManager, "remove_background")
        } else {
            binding.editorView.requestResultBitmap(RemoveBackgroundClickHandler(editor, 4))
        }
    }

    private class TabSelection(private val onSelect: (TabLayout.Tab) -> Unit) : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) = onSelect(tab)
        override fun onTabUnselected(tab: TabLayout.Tab) {}
        override fun onTabReselected(tab: TabLayout.Tab) = onSelect(tab)
    }

    private companion object {
        const val EDITOR = "remove_background_main_editor"
    }
}
