/*
 * Lists device albums and images for inserting a gallery layer, and offers camera capture; each
 * chosen image URI goes to the activity-scoped picker view model. onCreateView must create binding
 * before setupViews, onViewCreated or onResume touch it. Without image access, onViewCreated shows
 * the permission panel, requests access and empties the grid. Each onResume with access hides the
 * panel and loads albums into albumsState, which observeState passes to GalleryEventHandler.
 * Camera capture saves a temp file on the layer view model, and the activity result reads that
 * file back.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coroutine.CoroutineFragment
import app.color.ColorViewModel as GalleryPickerViewModel
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ixvelio.app.remove.databinding.EditorSubMenuGalleryFragmentBinding
import ixvelio.app.remove.screen.picker.ImagePermissionHelper
import ixvelio.app.remove.screen.picker.ImagePickerUiModel
import timber.log.Timber
import ui.launchWhenCreated
import ui.setDebouncedClickListener
import app.editor.util.getFileUri

class GalleryFragment :
    CoroutineFragment(),
    SessionEntry<GalleryLayerViewModel>,
    AlbumPickerListener {
    /**
     * Scoped to this fragment; it holds the albums state and the camera photo file that is read
     * back when the camera returns.
     */
    private val layerViewModel: GalleryLayerViewModel by viewModel()

    /**
     * Activity-scoped, so other fragments of the same activity share this instance and its
     * pickResult.
     */
    private val pickerViewModel: GalleryPickerViewModel by activityViewModel()

    val imagePickerController by lazy { GalleryImagePickerController(this) }
    val categoryController by lazy { GalleryCategoryController(this) }
    private val permissionChecker by lazy { ImagePermissionHelper(requireActivity()) }

    lateinit var binding: EditorSubMenuGalleryFragmentBinding

    var pickerJob: Job? = null

    lateinit var cameraPickResult: ActivityResultLauncher<Intent>

    override fun getViewModel() = layerViewModel

    override fun setupViews() {
        initViews()
        with(binding) {
            rcvCategory.apply {
                setItemSpacingDp(8)
                setController(categoryController)
            }
            rcvList.apply {
                setController(imagePickerController)
                // Three equal columns, scrolling vertically.
                layoutManager = GridLayoutManager(requireContext(), 3, RecyclerView.VERTICAL, false)
            }
            // Opens this app's system details page so access refused in the dialog can still be
            // granted by hand.
            vGoSetting.setDebouncedClickListener {
                startActivity(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", requireContext().packageName, null)
                    )
                )
            }
            // The camera writes to the EXTRA_OUTPUT file and the result intent is not read, so the
            // image comes from the file saved on the view model; a cancelled capture picks
            // nothing.
            cameraPickResult = registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { result ->
                if (result.resultCode == android.app.Activity.RESULT_OK) {
                    layerViewModel.photoFile?.let { pickImage(it.toUri(), true) }
                }
            }
        }
    }

    override fun observeState() {
        super.observeState()
        launchWhenCreated(layerViewModel.albumsState, viewLifecycleOwner) {
            GalleryEventHandler(this, 2)(it)
        }
    }

    fun launchCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // A null here means no app handles image capture, and nothing happens.
        if (intent.resolveActivity(requireActivity().packageManager) != null) {
            val photoFile: File? = try {
                val viewModel = layerViewModel
                // An IOException is logged and gives null, so the camera never starts without a
                // target file.
                val file = viewModel.coroutineContext.createCameraTempFile()
                // Kept on the view model so the result callback can still find the file after the
                // camera activity returns.
                viewModel.photoFile = file
                file
            } catch (ex: IOException) {
                Timber.tag("LogService").e(ex, "Unable to create camera temp file")
                null
            }
            photoFile?.also {
                val uri = requireContext().getFileUri(it)
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                cameraPickResult.launch(intent)
            }
        }
    }

    fun pickImage(uri: Uri, captureCamera: Boolean) {
        pickerViewModel.pickResult.offer(uri)
        Bundle()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = EditorSubMenuGalleryFragmentBinding.inflate(inflater, null, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so albums load once access has been granted from the dialog or
        // the settings page.
        if (permissionChecker.hasAnyAccess()) {
            binding.llPermission.visibility = View.GONE
            // Runs in the view model's scope, so a load already started is not cancelled when the
            // fragment view goes away.
            layerViewModel.viewModelScope.launch {
                val categories = withContext(Dispatchers.IO) { layerViewModel.dispatcher.loadAlbums() }
                // An empty album list leaves the current album null.
                val currentAlbum = categories.firstOrNull()
                layerViewModel.albumsState.update {
                    ImagePickerUiModel(
                        categories,
                        currentAlbum
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!permissionChecker.hasAnyAccess()) {
            binding.llPermission.visibility = View.VISIBLE
            // Passes a lambda that hides the panel again.
            permissionChecker.requestPermissions({ binding.llPermission.visibility = View.GONE }, false)

            lifecycleScope.launch {
                // Submits empty paging data so the grid shows no images while access is missing.
                imagePickerController.submitData(PagingData.empty())
            }
        }
    }
}
