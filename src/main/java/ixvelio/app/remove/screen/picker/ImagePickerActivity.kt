/*
 * Shows the device's photos in a three-column grid with an album panel, and takes a photo picked
 * from the grid, a sample or the camera. A pick goes through onImageSelected, which records the
 * uri and sample flag. From there it reaches handleSelectedUri, directly or by way of a dialog for
 * non-premium enhance picks. That method either returns the uri to the calling screen or passes it
 * to the view model method that matches mode. The goTo overrides then each start one tool screen
 * through activityLauncher. binding lives from onCreate to onDestroy, and the same view model,
 * which holds photoUri and photoFile, is shared by the pick and camera paths.
 */
package ixvelio.app.remove.screen.picker

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import ads.InterstitialAdManager
import app.fragment.BaseToolActivity
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import databinding.ActivityImagePickerBinding
import dialog.EnhanceModeSelectDialogFragment
import insets.WindowInsetsHelper
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import media.Album
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import premium.PremiumHelper
import ixvelio.app.remove.R
import ixvelio.app.remove.ads.admob.OpenAdsManager
import ixvelio.app.remove.screen.anime.result.AnimeResultActivity
import ixvelio.app.remove.screen.editor.RemoveObjectActivity
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity
import ixvelio.app.remove.screen.photoeditor.EditorActivity
import ixvelio.app.remove.screen.profilephoto.ProfilePhotoActivity
import ixvelio.app.remove.screen.removebg.RemoveBackgroundActivity
import ixvelio.app.remove.screen.restore.RestorationActivity
import ixvelio.app.remove.screen.restyle.RestyleActivity
import ixvelio.app.remove.screen.skywizard.SkyWizardActivity
import state.ProcessResult
import timber.log.Timber
import app.editor.util.getFileUri
import app.image.ops.ImageUtils

/**
 * Implements ImagePickerListener for photo taps and the camera, and AlbumSelectionListener for
 * album rows; its overrides are final even though the class is open.
 */
open class ImagePickerActivity :
        BaseToolActivity(), ImagePickerListener, AlbumSelectionListener {

    /**
     * Assigned in onCreate and set to null in onDestroy; the members that use binding!! must run
     * between the two, while onStart checks for null instead.
     */
    @JvmField var binding: ActivityImagePickerBinding? = null

    /**
     * Both controllers are created in onCreate before the RecyclerViews receive them; reading
     * either earlier throws because they are lateinit.
     */
    lateinit var imagePickerController: ImagePickerController
    lateinit var albumPickerController: AlbumPickerController

    var job: Job? = null
    /** The running album photo collection (ImagePickerSuspendLambda); a new album cancels it. */
    @JvmField var dispatcher: Job? = null

    private val pickerViewModel: ImagePickerViewModel by viewModel()
    /**
     * toolViewModel in this class reads through this getter, so it is always the Koin-provided
     * pickerViewModel.
     */
    final override fun getToolViewModel(): ImagePickerViewModel = pickerViewModel

    /**
     * While false, onImageSelected returns at once and ignores the tap.
     */
    internal var canPick = true

    /**
     * Only RESULT_OK counts, and only when launchCamera stored a photoFile; the capture is then
     * handled as a non-sample pick, and a cancelled capture does nothing.
     */
    private val cameraLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == RESULT_OK) {
                    toolViewModel.photoFile?.let {
                        onImageSelected(getFileUri(it), false)
                    }
                }
            }

    private val mode by lazy {
        // FEATURE from the data Uri (a deep link) or the extra; remove_object without either.
        ImagePickerSupplier(this, 0)() as String
    }

    /**
     * Receives the result of every tool screen started by the goTo methods.
     */
    private val activityLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ImagePickerResultHandler(this, 1)::onActivityResult)
    /** The premium screen ImagePickerSupplier starts; a purchase there goes on with the picked photo. */
    internal val galleryLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ImagePickerResultHandler(this, 2)::onActivityResult)

    /**
     * The callback is empty, so nothing runs here when the launched screen returns.
     */
    private val settingsLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    /**
     * Built on first use; onCreate is the first reader and onStart reads it later.
     */
    val permissionHelper by lazy { ImagePickerSupplier(this, 1)() as ImagePermissionHelper }
    private val interstitialAdManager: InterstitialAdManager by inject()
    private val openAdsManager: OpenAdsManager by inject()
    /** The banner ad (ImagePickerObserveCoroutine puts it in adContainer). */
    internal val adsHelper = inject<PickerExtras>()

    final override fun onPickerReady() {
        showLoading("")
    }

    /**
     * The uri and sample flag are stored before any branching, so handleSelectedUri and the tool
     * intents see the current pick. Premium users always go straight on; for other users, mode
     * decides the path.
     */
    final override fun onImageSelected(uri: Uri, isSample: Boolean) {
        if (!canPick) return
        canPick = false
        // Re-enable picking shortly after a selection to ignore double taps
        lifecycleScope.launch {
            delayThenMark()
        }
        toolViewModel.photoUri = uri
        isSampleImage = isSample
        // E.g. a non-premium user in enhance_image mode gets EnhanceModeSelectDialogFragment with
        // IMAGE_URI and IS_SAMPLE, and handleSelectedUri is not called from here.
        if (PremiumHelper.isPremium()) {
            handleSelectedUri(uri)
        } else {
            when (mode) {
                MODE_ENHANCE_IMAGE -> {
                    val bundle = Bundle().apply {
                        putParcelable(KEY_URI, uri)
                        putBoolean("IS_SAMPLE", isSample)
                    }
                    val fragment = EnhanceModeSelectDialogFragment().apply {
                        arguments = bundle
                    }
                    fragment.show(
                        supportFragmentManager,
                        "ENHANCE_MODE_SELECT_DIALOG_FRAGMENT"
                    )
                }
                MODE_ANIME -> {
                    // launchWhenCreated holds the call until the lifecycle is at least CREATED;
                    // the remaining modes call handleSelectedUri at once.
                    lifecycleScope.launchWhenCreated {
                        handleSelectedUri(uri)
                    }
                }
                else -> {
                    handleSelectedUri(uri)
                }
            }
        }
    }

    /**
     * With SHOULD_SEND_RESULT true, the uri and sample flag go back to the caller and the screen
     * finishes, which skips the ad and the view model. Otherwise loading is cleared, an
     * interstitial shows if enabled, and the uri goes to the view model.
     */
    fun handleSelectedUri(uri: Uri) {
        if (intent.getBooleanExtra(EXTRA_SHOULD_SEND_RESULT, false)) {
            val result = Intent().apply {
                data = uri
                putExtra(KEY_IS_SAMPLE_IMAGE, isSampleImage)
            }
            setResult(RESULT_OK, result)
            finish()
        } else {
            toolViewModel.isLoading.update { false }
            // The callback is empty, so the view model call below runs right away whether or not
            // an ad is shown.
            val onAdFinished: (Boolean) -> Unit = { }
            if (interstitialAdManager.isEnabled()) {
                interstitialAdManager.interstitialAd.show(this, onAdFinished)
            } else {
                onAdFinished(true)
            }
            // A mode with no match falls back to pickImage; e.g. "sky_wizard" calls
            // pickSkyWizardImage.
            when (mode) {
                MODE_PASSPORT_MAKER -> toolViewModel.pickPassportImage(uri)
                MODE_EDITOR -> toolViewModel.pickEditorImage(uri)
                MODE_ENHANCE_IMAGE -> toolViewModel.pickEnhanceImage(uri)
                MODE_REMOVE_TEXT -> toolViewModel.removeTextFromImage(uri)
                MODE_REMOVE_WIRE -> toolViewModel.removeWireFromImage(uri)
                MODE_ANIME -> toolViewModel.pickAnimeImage(uri)
                MODE_REMOVE_BACKGROUND -> toolViewModel.pickRemoveBackgroundImage(uri)
                MODE_RESTORATION -> toolViewModel.pickRestorationImage(uri)
                MODE_SKY_WIZARD -> toolViewModel.pickSkyWizardImage(uri)
                MODE_REMOVE_OBJECT -> toolViewModel.pickRemoveObjectImage(uri)
                else -> toolViewModel.pickImage(uri)
            }
        }
    }

    /**
     * Runs the base handling inside lifecycleScope, so it can suspend and is cancelled along with
     * the activity's lifecycle.
     */
    final override fun handlePickupState(pickupImageState: ProcessResult<Any>) {
        lifecycleScope.launch {
            super.handlePickupState(pickupImageState)
        }
    }

    /**
     * Runs before each tool is started: the loading shown while the picked photo was copied is
     * closed, so it is not left over the picker when the user comes back.
     */
    private fun ensureDispatcher() {
        dismissLoading()
    }

    /**
     * Every goTo method first closes loading, then starts its screen through activityLauncher with
     * the sample flag. Only the remove-object, remove-wire and remove-text paths also forward the
     * picker's extras and query.
     */
    final override fun goToAnime() {
        ensureDispatcher()

        Intent(this, AnimeResultActivity::class.java).let {
            it.putExtra(KEY_IS_SAMPLE_IMAGE, isSampleImage)
            activityLauncher.launch(it)
        }
    }

    final override fun goToRemoveWire() {
        ensureDispatcher()

        Intent(this, RemoveObjectActivity::class.java).also {
            it.putExtra(KEY_IS_SAMPLE_IMAGE, isSampleImage)
            // Differs from goToRemoveText only in the SERVICE value; both use the auto_ai tab.
            it.putExtra("tab", "auto_ai")
            it.putExtra("SERVICE", "remove_wire")

            // Called after the extras above, so a same-named key in the picker's intent or data
            // query replaces them; e.g. a query tab=x overrides "auto_ai".
            forwardPickupImage(it)

            activityLauncher.launch(it)
        }
    }

    final override fun goToRemoveText() {
        ensureDispatcher()

        Intent(this, RemoveObjectActivity::class.java).also {
            it.putExtra(KEY_IS_SAMPLE_IMAGE, isSampleImage)
            it.putExtra("tab", "auto_ai")
            it.putExtra("SERVICE", "remove_text")

            forwardPickupImage(it)

            activityLauncher.launch(it)
        }
    }

    final override fun goToRestyle() {
        // This method and goToEnhanceImage call the base implementation before closing loading;
        // the other goTo methods do not call it.
        super.goToRestyle()

        ensureDispatcher()

        Intent(this, RestyleActivity::class.java).also {
            it.putExtra(KEY_IS_SAMPLE_IMAGE, isSampleImage)
            activityLauncher.launch(it)
        }
    }

    final override fun goToEnhanceImage() {
        super.goToEnhanceImage()

        ensureDispatcher()

        Intent(this, EnhanceImageActivity::class.java).also {
            it.putExtra(KEY_IS_SAMPLE_IMAGE, isSampleImage)
            activityLauncher.launch(it)
        }
    }

    final override fun goToRemoveObject() {
        ensureDispatcher()

        Intent(this, RemoveObjectActivity::class.java).also {
            it.putExtra(KEY_IS_SAMPLE_IMAGE, isSampleImage)

            // The tab extra is added only for one-touch callers, unless the forwarding below
            // supplies one.
            if (intent.getBooleanExtra(EXTRA_SHOULD_OPEN_ONE_TOUCH, false)) {
                it.putExtra("tab", "auto_ai")
            }

            forwardPickupImage(it)

            activityLauncher.launch(it)
        }
    }

    /**
     * Copies every extra of this activity's own intent into the target, then each query parameter
     * of its data Uri as a String. The query values go last, so they win on key clashes. E.g. data
     * ending in ?a=1&b=2 adds a="1" and b="2"; a repeated key keeps its first value.
     */
    fun forwardPickupImage(intent: Intent) {
        this.intent.extras?.let { bundle -> intent.putExtras(bundle) }

        val bundle = Bundle()
        this.intent.data?.let { uri ->
            (uri.queryParameterNames ?: emptySet()).forEach {
                bundle.putString(it, uri.getQueryParameter(it))
            }
        }
        intent.putExtras(bundle)
    }

    final override fun goToRemoveBackground() {
        ensureDispatcher()

        Intent(this, RemoveBackgroundActivity::class.java).also {
            it.putExtra(KEY_IS_SAMPLE_IMAGE, isSampleImage)
            activityLauncher.launch(it)
        }
    }

    final override fun goToNorviTra() {
        ensureDispatcher()

        Intent(this, ProfilePhotoActivity::class.java).also {
            it.putExtra(KEY_IS_SAMPLE_IMAGE, isSampleImage)
            activityLauncher.launch(it)
        }
    }

    final override fun goToRestoration() {
        ensureDispatcher()

        Intent(this, RestorationActivity::class.java).also {
            it.putExtra(KEY_IS_SAMPLE_IMAGE, isSampleImage)
            activityLauncher.launch(it)
        }
    }

    final override fun goToEditor() {
        ensureDispatcher()

        Intent(this, EditorActivity::class.java).also {
            it.putExtra(KEY_IS_SAMPLE_IMAGE, isSampleImage)
            activityLauncher.launch(it)
        }
    }

    final override fun goToSkyWizard() {
        ensureDispatcher()

        Intent(this, SkyWizardActivity::class.java).also {
            it.putExtra(KEY_IS_SAMPLE_IMAGE, isSampleImage)
            activityLauncher.launch(it)
        }
    }

    /**
     * Closes the panel first, then stores a copy of albumsState with this album selected.
     */
    final override fun onAlbumSelected(album: Album) {
        setAlbumLayoutVisible(false)
        toolViewModel.albumsState.update { ImagePickerUiModel.copyWithSelectedAlbum(it, album) }
    }

    /**
     * Shows or hides the panel and turns the arrow half a turn around its center in 200 ms.
     * Opening goes from 0 to -180 degrees and closing from -180 back to 0. fillAfter keeps the
     * final angle once the animation ends.
     */
    fun setAlbumLayoutVisible(visible: Boolean) {
        binding!!.layoutAlbum.isVisible = visible
        val startAngle = if (visible) 0f else -180f
        val endAngle = if (visible) -180f else 0f
        val jumpArrow = RotateAnimation(
                startAngle,
                endAngle,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
        ).apply {
            duration = 200
            fillAfter = true
        }
        binding!!.ivArrow.startAnimation(jumpArrow)
    }

    /**
     * Back first closes an open album panel; only when the panel is hidden is the press logged and
     * passed on.
     */
    final override fun onBackPressed() {
        if (binding!!.layoutAlbum.isVisible) {
            setAlbumLayoutVisible(false)
        } else {
            Firebase.analytics.logEvent("IMAGE_PICKER_CLICK_BACK", Bundle())
            super.onBackPressed()
        }
    }

    /**
     * Sets up the layout, lists and click handlers, then the permission prompt. It then checks
     * permissions and loads albums, and finally starts the coroutines that collect album state,
     * submit photo data and observe history. binding must be stored before anything reads it.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityImagePickerBinding.inflate(layoutInflater)
        this.binding = binding
        Firebase.analytics.logEvent("IMAGE_PICKER_LAUNCH", Bundle())
        setContentView(binding.root)

        WindowInsetsHelper().applyTo(binding.root)

        imagePickerController = ImagePickerController(mode, applicationContext, this)
        albumPickerController = AlbumPickerController().also {
            it.listener = this
        }

        binding.rvImages.setController(imagePickerController)
        binding.rvImages.setItemSpacingRes(R.dimen.space_tiny)
        // Photos show three per row; albums use a vertical list.
        binding.rvImages.setLayoutManager(GridLayoutManager(this, 3))

        binding.rvAlbums.setLayoutManager(LinearLayoutManager(this))
        binding.rvAlbums.setController(albumPickerController)

        binding.layoutTitle.setOnClickListener(ImagePickerClickHandler(this, 0))
        binding.layoutAlbum.setOnClickListener(ImagePickerClickHandler(this, 1))
        binding.btnBack.setOnClickListener(ImagePickerClickHandler(this, 2))
        imagePickerController.addLoadStateListener(ImagePickerLambda(this, 2))

        // A failure anywhere in this block is caught by runCatching, so onCreate still goes on to
        // the permission check.
        runCatching {
            getString(R.string.image_picker_prompt_update_permission).run {
                val highlightText =
                        getString(
                                R.string.image_picker_prompt_update_permission_highlight
                        )
                // E.g. prompt "Allow more" with highlight "more" gives start 6 and end 10. A
                // missing highlight gives start -1, and the exception from setSpan ends the block.
                val start = indexOf(highlightText)
                val end = start + highlightText.length
                binding.tvUpdatePermission.text = SpannableStringBuilder().apply {
                    append(this@run)
                    setSpan(
                            StyleSpan(Typeface.BOLD),
                            start,
                            end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    setSpan(
                            UnderlineSpan(),
                            start,
                            end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }.let(::SpannedString)
            }

            // The banner shows only while access is partial; onStart hides it again once access
            // stops being partial.
            binding.layoutUpdatePermission.isVisible = permissionHelper.hasPartialAccess()
            // Opens the update-permission sheet: select more photos, or the system settings page;
            // onStart rechecks access on return.
            binding.layoutUpdatePermission.setOnClickListener(ImagePickerClickHandler(this, 3))
        }

        // Without all permissions, the request is made and loadAlbums still runs in a coroutine;
        // with them, loadAlbums is called directly.
        if (!permissionHelper.hasAllPermissions()) {
            permissionHelper.requestPermissions(ImagePickerLambda(this, 0), false)
            lifecycleScope.launch {
                toolViewModel.loadAlbums()
            }
        } else {
            toolViewModel.loadAlbums()
        }

        // Three separate coroutines, so the collections run side by side, and each one waits until
        // CREATED.
        lifecycleScope.launchWhenCreated {
            collectAlbumsState()
        }
        lifecycleScope.launchWhenCreated {
            submitData()
        }
        // adsHelper is a Lazy from inject, so PickerExtras is resolved on this first use of value.
        adsHelper.value.load()
        lifecycleScope.launchWhenCreated { observeHistory() }
    }

    final override fun onDestroy() {
        super.onDestroy()
        // Ad views are removed while binding is still set; once binding is null, any later call
        // that uses binding!! would throw.
        binding!!.adContainer.removeAllViews()
        binding = null
    }

    final override fun onStart() {
        super.onStart()
        val binding = this.binding ?: return
        // Acts only when the banner was shown and access has changed; e.g. after the user grants
        // full access in settings, the banner hides and the albums reload.
        if (binding.layoutUpdatePermission.isVisible && !permissionHelper.hasPartialAccess()) {
            binding.layoutUpdatePermission.isVisible = false
            toolViewModel.loadAlbums()
        }
    }

    /**
     * Does nothing when no app handles image capture or when the temp file cannot be made.
     * Otherwise the file is stored on the view model before the camera starts, so cameraLauncher's
     * callback can find it.
     */
    final override fun launchCamera() {
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (cameraIntent.resolveActivity(packageManager) != null) {
            val image: File? = try {
                val viewModel = toolViewModel
                val file = ImageUtils.createCameraTempFile()
                viewModel.photoFile = file
                file
            } catch (e: IOException) {
                // A Timber tag applies only to the next log call on this thread, which is the
                // error below.
                Timber.tag("LogService")
                Timber.e(e, "Unable to create camera temp file")
                null
            }
            // The camera is launched only once a file exists, so EXTRA_OUTPUT always points at the
            // file stored in photoFile.
            if (image != null) {
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, getFileUri(image))
                cameraLauncher.launch(cameraIntent)
                openAdsManager.isOpenFileScreen = true
            }
        }
    }

    /**
     * The MODE values are compared with mode in onImageSelected and handleSelectedUri; e.g.
     * "enhance_image" matches MODE_ENHANCE_IMAGE.
     */
    companion object {
        const val KEY_URI = "IMAGE_URI"
        const val MODE_EDITOR = "editor"
        const val MODE_RESTORATION = "restoration"
        const val MODE_ENHANCE_IMAGE = "enhance_image"
        const val MODE_PASSPORT_MAKER = "passport_maker"
        const val MODE_SKY_WIZARD = "sky_wizard"
        const val MODE_REMOVE_BACKGROUND = "remove_background"
        const val MODE_REMOVE_OBJECT = "remove_object"
        const val MODE_ANIME = "anime"
        const val MODE_REMOVE_TEXT = "remove_text"
        const val MODE_REMOVE_WIRE = "remove_wire"
        /**
         * The same key carries the sample flag in the caller result and in every tool intent.
         */
        private const val KEY_IS_SAMPLE_IMAGE = "ARG_IS_SAMPLE_IMAGE"
        private const val EXTRA_SHOULD_SEND_RESULT = "SHOULD_SEND_RESULT"
        private const val EXTRA_SHOULD_OPEN_ONE_TOUCH = "EXTRA_SHOULD_OPEN_ONE_TOUCH"
        /** Read by the listeners and result handlers; no request uses it. */
        const val REQUEST_CODE = 1001
    }
}

/** The picker's one-image entry (ImagePickerStartCoroutine): a gallery item, never a sample. */
internal fun ImagePickerActivity.onImageSelected(image: media.ImageItem) = onImageSelected(image.uri, false)
