/*
 * Shows a grid of the device's photos under a drop-down album list, and returns one chosen image
 * to the caller through setResult and finish. Album data flows from toolViewModel.albumsState into
 * handleDataState. That method fills AlbumPickerController and submits the selected album's paging
 * data to ImagePickerController. Taps in the grid come back through the ImagePickerListener
 * callbacks onImagePicked and launchCamera. Media permission is checked in onCreate, where albums
 * load at once if any access exists, and checked again in onStart after the user may have changed
 * it in system settings. Both result paths, a picked image and a camera capture, check the same
 * resultDelivered flag, so at most one result is set.
 */
package ixvelio.app.remove.screen.picker

import analytics.AnalyticsLogger
import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.Spannable
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.text.buildSpannedString
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.fragment.BaseToolActivity
import app.viewbinding.PickerBinding
import files.getFileUri
import java.io.File
import java.io.IOException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import layout.RootLayoutHelper
import logging.Logger
import media.Album
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pickup.PickupImageState
import ixvelio.app.remove.R

internal open class SimpleImagePickerActivity : BaseToolActivity(), ImagePickerListener,
    AlbumSelectionListener {


    private var binding: PickerBinding? = null

    private lateinit var imagePickerController: ImagePickerController
    private lateinit var albumPickerController: AlbumPickerController
    override val toolViewModel by viewModel<ImagePickerViewModel>()

    /**
     * Works as a one-shot gate: true means no result has been sent yet. The first image pick or
     * camera result flips it to false, so later taps or results are ignored while the activity
     * finishes.
     */
    private var resultDelivered = true


    private val permissionState by lazy { MediaPermissionHelper(this) }

    private val extra by inject<PickerExtras>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PickerBinding.inflate(layoutInflater)

        AnalyticsLogger.getInstance().logEvent("IMAGE_PICKER_LAUNCH", Bundle())

        val contentView = binding!!.root

        setContentView(contentView)

        RootLayoutHelper().applyTo(binding!!.root)

        // With the empty type string the controller shows no suggestion samples and no camera
        // tile, because the empty string is not in its camera-tile list. Its saved-count lookup
        // falls back to the restyle key.
        imagePickerController = ImagePickerController("", applicationContext, this)
        albumPickerController = AlbumPickerController()
        albumPickerController.setListener(this)

        binding!!.rvImages.setController(imagePickerController)
        binding!!.rvImages.setItemSpacingRes(R.dimen.space_tiny)
        // Three columns here must match FULL_ROW_SPAN_COUNT in ImagePickerController, because
        // headers and the empty tile override their span to that value to fill one row.
        binding!!.rvImages.setLayoutManager(GridLayoutManager(this, 3))

        binding!!.rvAlbums.setLayoutManager(LinearLayoutManager(this))
        binding!!.rvAlbums.setController(albumPickerController)

        binding!!.btnBack.setOnClickListener {
            finish()
        }
        // Tapping the album overlay closes it, and toggleAlbumLayout turns the arrow back.
        binding!!.layoutAlbum.setOnClickListener {
            toggleAlbumLayout(false)
        }

        binding!!.btnSelectAlbum.setOnClickListener {
            toggleAlbumLayout(true)
        }

        // Loading is hidden when the refresh finished without error, even if no image was paged,
        // so the empty-state tile stays reachable. Otherwise it stays on screen.
        imagePickerController.addLoadStateListener { loadStates ->
            val isError = loadStates.refresh is LoadState.Error

            if (loadStates.refresh is LoadState.NotLoading && isError.not()) {
                hideLoading()
            }
        }

        // The highlighted phrase is located by text search. For example, a phrase of length 10
        // found at index 25 gets bold and underline over [25, 35). If the phrase is missing,
        // indexOf returns -1 and setSpan throws, so runCatching drops the rest of the block and
        // the banner keeps the visibility and click handling the layout gave it.
        runCatching {
            val titleStrId = getString(R.string.image_picker_prompt_update_permission)
            val highlightStrId = getString(R.string.image_picker_prompt_update_permission_highlight)
            val highlightIndex = titleStrId.indexOf(highlightStrId)
            val highlightLastIndex = highlightIndex + highlightStrId.length
            binding!!.tvUpdatePermission.text = buildSpannedString {
                append(titleStrId)
                setSpan(
                    StyleSpan(Typeface.BOLD),
                    highlightIndex,
                    highlightLastIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    UnderlineSpan(),
                    highlightIndex,
                    highlightLastIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // The banner is shown only while permissionState reports partial access, and tapping
            // it asks the view model to open system settings.
            binding!!.layoutUpdatePermission.visibility =
                if (permissionState.hasPartialAccess()) View.VISIBLE else View.GONE
            binding!!.layoutUpdatePermission.setOnClickListener {
                toolViewModel.showSystemSetting()
            }
        }

        // Request permissions
        if (permissionState.hasAnyAccess().not()) {
            permissionState.requestPermissions(this::resultPermissions, false)

            lifecycleScope.launch {
                imagePickerController.submitData(PagingData.empty())
            }
        } else {
            toolViewModel.loadAlbums()
        }

        // Observe view model state
        lifecycleScope.launchWhenCreated {
            toolViewModel.albumsState.collect { handleDataState(it) }
        }
        lifecycleScope.launchWhenCreated {
            toolViewModel.pickupState.collect { handlePickupState(it) }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding!!.layoutContainer.removeAllViews()
        binding = null
    }

    /**
     * This runs again on return from system settings. If the banner is showing but access is no
     * longer partial, the banner is hidden and albums reload under the new access.
     */
    override fun onStart() {
        super.onStart()
        binding?.let {
            if (it.layoutUpdatePermission.isVisible && permissionState.hasPartialAccess().not()) {
                it.layoutUpdatePermission.visibility = View.GONE
                toolViewModel.loadAlbums()
            }
        }
    }

    /**
     * This is the callback from requestPermissions. On a grant it clears the grid, shows loading
     * until the load-state listener hides it, and loads albums. A denial changes nothing, so the
     * empty grid stays.
     */
    private fun resultPermissions(isGranted: Boolean) {
        if (isGranted) {
            lifecycleScope.launch {
                imagePickerController.submitData(PagingData.empty())
            }
            showLoading("")
            toolViewModel.loadAlbums()
        }
    }

    override fun onBackPressed() {
        AnalyticsLogger.getInstance().logEvent("IMAGE_PICKER_CLICK_BACK", Bundle())
        super.onBackPressed()
    }

    override fun onPickerReady() {
        showLoading("")
    }

    /**
     * Writes the choice straight into albumsState. The collector in onCreate then passes it to
     * handleDataState, which closes the list and loads that album's images.
     */
    override fun onAlbumSelected(album: Album) {
        toggleAlbumLayout(false)
        toolViewModel.albumsState.update { it.copy(selectedAlbum = album) }
    }

    override fun onImagePicked(
        imageUri: Uri,
        isSampleImage: Boolean
    ) {
        if (resultDelivered.not()) return

        resultDelivered = false
        // Show loading after a short delay
        lifecycleScope.launch {
            delay(100L)
            showLoading("")
        }
        toolViewModel.photoUri = imageUri
        this.isSampleImage = isSampleImage

        // The caller reads the image from the intent's data and the bundled-sample flag from
        // ARG_IS_SAMPLE_IMAGE.
        val resultIntent = Intent().apply {
            data = imageUri
            putExtra("ARG_IS_SAMPLE_IMAGE", this@SimpleImagePickerActivity.isSampleImage)
        }
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    override fun handlePickupState(pickupImageState: PickupImageState) {
        lifecycleScope.launch {
            super.handlePickupState(pickupImageState)
        }
    }

    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the activity is started. Only RESULT_OK delivers a result, so a cancelled capture leaves the
     * picker open. The returned URI comes from toolViewModel.capturedPhotoUri, not from the result
     * intent.
     */
    private val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                if (resultDelivered.not()) return@registerForActivityResult
                resultDelivered = false

                val resultIntent = Intent().apply {
                    data = toolViewModel.capturedPhotoUri
                    putExtra("ARG_IS_SAMPLE_IMAGE", this@SimpleImagePickerActivity.isSampleImage)
                }
                setResult(Activity.RESULT_OK, resultIntent)
                finish()
            }
        }

    /**
     * Does nothing if no app handles ACTION_IMAGE_CAPTURE, or if the temp file cannot be created,
     * in which case the IOException is logged. Otherwise the file is stored on the view model and
     * its URI is passed as EXTRA_OUTPUT, so the camera app writes the full image there.
     */
    override fun launchCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.resolveActivity(packageManager)?.also {
            val photoFile: File? = try {
                val viewModel = toolViewModel
                viewModel.imageUtils.createCameraTempFile().also { file ->
                    viewModel.photoFile = file
                }
            } catch (error: IOException) {
                Logger.tag("LogService")
                Logger.e(error, "Unable to create camera temp file")
                null
            }
            photoFile?.also {
                val uri = getFileUri(this, it)
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                cameraLauncher.launch(intent)
            }
        }
    }

    /**
     * Handles both parts of each AlbumsState emission. A selected album updates the list highlight
     * and, only when media access exists, replaces the grid with that album's paged images. A
     * non-null album list fills the drop-down.
     */
    private fun handleDataState(dataState: AlbumsState) {
        dataState.selectedAlbum?.also { selected ->
            lifecycleScope.launch {
                toggleAlbumLayout(false)
                albumPickerController.selectedAlbumId = selected.id.toString()
                albumPickerController.requestModelBuild()

                if (permissionState.hasAnyAccess()) {
                    imagePickerController.album = selected
                    imagePickerController.submitData(selected.getPagingData())
                }

            }
        }
        dataState.albums?.also { albums ->
            if (albums.isEmpty()) {
                // INVISIBLE, unlike GONE, keeps the list's space in the layout. The grid is
                // cleared, so only the headers and the empty tile remain.
                binding!!.rvAlbums.visibility = View.INVISIBLE
                lifecycleScope.launch {
                    imagePickerController.submitData(PagingData.empty())
                }
            } else {
                binding!!.rvAlbums.visibility = View.VISIBLE
                lifecycleScope.launch {
                    albumPickerController.setData(albums)
                    // Auto-selection happens only when no album is chosen yet. For albums with
                    // countSpan 0, 12 and 5, the second album is picked; if every count is 0, none
                    // is picked.
                    if (albumPickerController.selectedAlbumId.isEmpty()) {
                        albums.firstOrNull { it.countSpan > 0 }?.let {
                            toolViewModel.selectAlbum(it)
                        }
                    }
                }
            }
        }
    }

    private fun toggleAlbumLayout(visible: Boolean) {
        binding!!.layoutAlbum.isVisible = visible
        // The arrow rotates about its centre, from 0 to -180 degrees when opening and back when
        // closing. fillAfter keeps the final angle after the 200 ms animation ends.
        val start = if (visible) 0f else -180f
        val end = if (visible) -180f else 0f
        val anim = RotateAnimation(
            start, end,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        anim.duration = 200
        anim.fillAfter = true
        binding!!.ivAlbumArrow.startAnimation(anim)
    }
}
