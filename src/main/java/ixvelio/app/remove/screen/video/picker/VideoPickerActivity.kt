/*
 * Hosts the video picker: a three-column grid of paged device videos, an album list that sets the
 * selected album, and a banner for partial media access. The controllers and the permission helper
 * are created lazily through ControllerFactory, and their callbacks call back into this activity
 * to pick a video, open the camera or reload. onCreate either loads media or requests access, and
 * onSetupComplete starts following the view model's state. A chosen video leaves either through
 * NEXT_INTENT or as this activity's result.
 */
package ixvelio.app.remove.screen.video.picker

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.fragment.BaseToolActivity
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import app.viewbinding.PickerBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ixvelio.app.remove.R
import timber.log.Timber
import app.editor.util.getFileUri
import java.io.File
import java.io.IOException

class VideoPickerActivity :
    BaseToolActivity(),
    VideoPickerMarker,
    AlbumPickerListener {

    var job: Job? = null

    /**
     * The same instance backs toolViewModel, which the callbacks and controllers reach through
     * this override.
     */
    private val pickerViewModel: VideoPickerViewModel by viewModel()
    override fun getToolViewModel(): VideoPickerViewModel = pickerViewModel
    /**
     * Inflated once on first access with no synchronization, so it is expected to be read only on
     * the main thread.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) { PickerBinding.inflate(layoutInflater) }

    /**
     * Each lazy runs ControllerFactory once, with the kind matching its property below: 1 for the
     * grid, 0 for the album list, 2 for the permission helper.
     */
    private val pickerControllerLazy = lazy(ControllerFactory(this, 1))
    private val albumControllerLazy = lazy(ControllerFactory(this, 0))
    private val permissionManagerLazy = lazy(ControllerFactory(this, 2))

    /**
     * These casts rely on those kinds; changing a factory kind makes the getter throw.
     */
    val pickerController: VideoPickerController
        get() = pickerControllerLazy.value as VideoPickerController
    val albumController: AlbumPickerController
        get() = albumControllerLazy.value as AlbumPickerController

    val permissionManager: VideoPermissionHelper
        get() = permissionManagerLazy.value as VideoPermissionHelper

    /**
     * Both coroutines start once the lifecycle reaches CREATED and run in the activity's lifecycle
     * scope, so they end with it.
     */
    override fun onSetupComplete() {
        lifecycleScope.launchWhenCreated { ObserveStateJob(this@VideoPickerActivity) }
        lifecycleScope.launchWhenCreated { initialLoad() }
    }

    override fun onBeforeSetup() {
        binding.apply {
            recyclerView.setController(pickerController)
            recyclerView.setItemSpacingRes(R.dimen.space_tiny)
            // Three columns match FULL_ROW_SPAN_COUNT in VideoPickerController, so its header and
            // placeholder rows fill a whole line.
            recyclerView.setLayoutManager(GridLayoutManager(this@VideoPickerActivity, 3))
            albumList.setLayoutManager(LinearLayoutManager(this@VideoPickerActivity))
            albumList.setController(albumController)
            itemCamera.setOnClickListener {
                launchCamera()
            }
            tvAlbumName.setOnClickListener(VideoPickerClickListener(this@VideoPickerActivity, 0))
            layoutAlbum.setOnClickListener(VideoPickerClickListener(this@VideoPickerActivity, 1))
            ivCameraBlock.setOnClickListener {
                launchCamera()
            }
            pickerController.addLoadStateListener(PickerCallback(this@VideoPickerActivity, 3))

            // If the highlight text is not found, indexOf gives -1 and setSpan throws. runCatching
            // swallows that, and the banner text, visibility and click listener below are then
            // left unset. For example, the text "Allow more" with the highlight "more" gives a
            // span from 6 to 10.
            runCatching {
                val textStr = getString(R.string.video_picker_prompt_update_permission)
                val highlightTextStr =
                    getString(R.string.image_picker_prompt_update_permission_highlight)
                val startHighlight = textStr.indexOf(highlightTextStr)
                val endHighlight = startHighlight + highlightTextStr.length
                val builder = SpannableStringBuilder()
                builder.append(textStr)
                builder.setSpan(
                    StyleSpan(Typeface.BOLD),
                    startHighlight,
                    endHighlight,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                builder.setSpan(
                    UnderlineSpan(),
                    startHighlight,
                    endHighlight,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                tvSelectPermission.text = SpannedString(builder)
                layoutUpdatePermission.isVisible = permissionManager.hasPartialMediaAccess()
                layoutUpdatePermission.setOnClickListener(VideoPickerClickListener(this@VideoPickerActivity, 3))
            }
        }
    }

    /**
     * Registered as a field so that registration happens before the activity starts, as the result
     * API requires. The captured file comes from cacheFile, which launchCamera sets just before
     * launching. A cancelled capture or a null cacheFile returns nothing.
     */
    val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                val tempFile = toolViewModel.cacheFile
                if (tempFile != null) {
                    val tempUri = getFileUri(tempFile)
                    returnImage(tempUri, false)
                }
            }
        }

    override fun onBackPressed() {
        Firebase.analytics.logEvent("VIDEO_PICKER_CLICK_BACK", Bundle())
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Firebase.analytics.logEvent("VIDEO_PICKER_LAUNCH", Bundle())

        setContentView(binding.root)

        // Partial media access counts as granted, so users with limited selection see their
        // allowed media at once.
        val granted = permissionManager.run {
            hasAllPermissions() || hasPartialMediaAccess()
        }

        if (!granted) {
            // Kind 0 loads media only if the request is granted; until then the grid is cleared.
            permissionManager.requestPermissions(PickerCallback(this, 0), false)
            lifecycleScope.launch {
                clearGrid()
            }
        } else {
            toolViewModel.loadMedia()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.layoutContainer.removeAllViews()
    }

    override fun onStart() {
        super.onStart()
        // Covers access changed outside the app. If the banner still shows but partial access is
        // gone, as after granting full access in settings, the banner is hidden and media is
        // reloaded.
        if (binding.layoutUpdatePermission.visibility == View.VISIBLE &&
            !permissionManager.hasPartialMediaAccess()
        ) {
            binding.layoutUpdatePermission.isVisible = false
            toolViewModel.loadMedia()
        }
    }

    // The result extra carries the base activity's sample flag, not the isSampleImage argument.
    fun returnImage(uri: Uri, isSampleImage: Boolean) {
        // With NEXT_INTENT, a copy of that intent is started with the URI as its data, and this
        // activity stays open. Otherwise the URI and the isSampleImage argument go back as the
        // result, and the activity finishes.
        val nextIntent = intent.getParcelableExtra<Intent>("NEXT_INTENT")
        if (nextIntent != null) {
            val newIntent = Intent(nextIntent)
            newIntent.data = uri
            startActivity(newIntent)
        } else {
            val data = Intent()
            data.data = uri
            data.putExtra("ARG_IS_SAMPLE_IMAGE", isSampleImage)
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    fun launchCamera() {
        val captureIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        // Nothing happens when no installed app handles video capture.
        if (captureIntent.resolveActivity(packageManager) != null) {
            val tempFile: File? = try {
                val viewModel = toolViewModel
                val file = viewModel.repository.createCameraTempFile()
                // Stored on the view model so the result callback can find the file after the
                // camera returns; if creating the file fails, the camera is not launched.
                viewModel.cacheFile = file
                file
            } catch (e: IOException) {
                Timber.tag("LogService").e(e, "Unable to create camera temp file")
                null
            }
            if (tempFile != null) {
                val tempUri = getFileUri(
                    tempFile,
                )
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri)
                cameraLauncher.launch(captureIntent)
            }
        }
    }

    override fun setAlbumExpanded(isExpanded: Boolean) {
        binding.layoutAlbum.isVisible = isExpanded
        // Expanding rotates the arrow from 0 to -180 degrees about its centre, and collapsing
        // rotates it from -180 back to 0. fillAfter keeps the end angle after the 200 ms run.
        val startAngle = if (isExpanded) 0F else -180F
        val endAngle = if (isExpanded) -180F else 0F
        val animation = RotateAnimation(startAngle, endAngle, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F)
        animation.duration = 200
        animation.fillAfter = true
        binding.imgArrow.startAnimation(animation)
    }

    /** The update-permission sheet's choices (VideoUpdatePermissionSheet). */
    fun selectMorePhotos() = PickerCallback(this, 2).invoke(VideoPickerOption.UPDATE_PERMISSION)
    fun openPermissionSettings() = PickerCallback(this, 2).invoke(VideoPickerOption.GO_TO_SETTINGS)

    companion object {
        /** Read by the listeners; carries no value of its own. */
        const val DEFAULT_FLAG = 0
    }
}
