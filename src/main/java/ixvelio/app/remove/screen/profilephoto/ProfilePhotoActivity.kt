/*
 * Shows the profile-photo editor. It takes the image from the launching intent, or a temp file if
 * there is none, records the image's width-to-height ratio in the view model and starts processing
 * it. Colour and ratio pickers, built with Epoxy controllers, tint the card and reshape the
 * preview. Flows collected in onSetupComplete drive the preview layout, the Share and Retry
 * buttons and the loading state, and rebuild the colour list when premium changes. A premium-gated
 * action waits for the tier sheet, the premium plans or a rewarded ad before it runs.
 */
package ixvelio.app.remove.screen.profilephoto

import android.content.Intent
import android.net.Uri
import android.graphics.Color
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import androidx.activity.result.contract.ActivityResultContracts
import ho.show
import app.fragment.BaseToolActivity
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import app.image.ops.RemoteConfigs
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.viewbinding.ProfilePhotoBinding
import qr.ProfilePhotoEvent
import ixvelio.app.remove.data.ProfilePhotoConfig.ProfilePhotoRatio
import app.popup.SelectTierSheet
import app.ui2.flowCollect
import app.ui.components.setDebouncedClickListener
import ixvelio.app.remove.R

/**
 * Also serves as the tier sheet's listener and as the message host that turns messages into
 * toasts.
 */
class ProfilePhotoActivity : BaseToolActivity(), app.popup.SelectTierListener, host.MessageHost {

    val viewModel: ProfilePhotoViewModel by viewModel()

    /** The tool view model BaseToolActivity works with is this screen's own. */
    override fun getToolViewModel(): ProfilePhotoViewModel = viewModel
    /**
     * Inflated without locking, so it must only be read on the main thread; onCreate reads it
     * right after super.onCreate.
     */
    val binding: ProfilePhotoBinding by lazy(LazyThreadSafetyMode.NONE) {
        ProfilePhotoBinding.inflate(layoutInflater)
    }
    // The rewarded-ad gate PhotoPickerLauncher runs the locked save through.
    @JvmField val dispatcher: Lazy<app.history.HistoryManager> = lazy { app.history.HistoryManager() }
    /** The premium plans opened for a locked save; back from them, the pending action runs. */
    @JvmField val imagePickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Runs whatever action is pending, whatever result the plans screen returns; with none
            // pending, nothing happens.
            pendingAction?.invoke()
        }
    val colorController by lazy {
        // The configured colours, the first one preselected and tinting the card.
        ProfilePhotoColorEpoxyController().apply {
            // A missing colour list gives an empty one, so no swatches are built and none is
            // preselected.
            colors = RemoteConfigs.getProfilePhotoConfig().colors.orEmpty()
            callbacks = ProfilePhotoEventHandler(0, this@ProfilePhotoActivity)
            colors.firstOrNull()?.let {
                selectedItem = it
                // parseColor throws on a string it cannot read, so each configured colour must be
                // a valid colour string.
                binding.cardPhoto.setCardBackgroundColor(Color.parseColor(it))
            }
        }
    }

    /**
     * Built on first use by the factory, which serves as the lazy initializer.
     */
    val ratioController by lazy(ProfilePhotoRatioControllerFactory(this))

    /**
     * Invoked by imagePickerLauncher's result callback; null means nothing runs.
     */
    var pendingAction: (() -> Unit)? = null

    override fun onSetupComplete() = with(viewModel) {
        // Each new editing photo goes to the info handler, then the selected ratio is re-applied
        // so the preview takes the new photo's ratio and alignment.
        saveImage.flowCollect(this@ProfilePhotoActivity) {
            ProfilePhotoInfoHandler(this@ProfilePhotoActivity).invoke(it)
            ratioController.selectedItem?.let { applyRatio(it) }
        }
        // Share is enabled only while the latest result's mode is NONE.
        downloadProgress.asStateFlow().flowCollect(this@ProfilePhotoActivity) { uiModel ->
            binding.btnShare.isEnabled = uiModel.type == ProfilePhotoSaveMode.NONE
            ProfilePhotoEventHandler(1, this@ProfilePhotoActivity).invoke(uiModel)
        }
        // Set by startSave on failure, which first resets it to false, so Retry hides as a new
        // attempt begins.
        savePhotoAnalytics.flowCollect(this@ProfilePhotoActivity) { isFailed ->
            binding.btnRetry.isVisible = isFailed
            ProfilePhotoEventHandler(2, this@ProfilePhotoActivity).invoke(isFailed)
        }
        // The passport upload turns the screen off under the loading until it is over.
        _uiState.flowCollect(this@ProfilePhotoActivity) {
            it?.let(ProfilePhotoActionHandler(6, this@ProfilePhotoActivity, this@ProfilePhotoActivity))
        }
        counterState.flowCollect(this@ProfilePhotoActivity) {
            ProfilePhotoEventHandler(3, this@ProfilePhotoActivity).invoke(it)
        }
        // distinctUntilChanged rebuilds the colour list only when the premium flag flips, not on
        // every emission of the stored preferences.
        userState.map { it.isPremium }.distinctUntilChanged().flowCollect(this@ProfilePhotoActivity) {
            colorController.requestModelBuild()
        }
    }

    override fun onBeforeSetup() = with(binding) {
        colorView.setController(colorController)
        colorView.setItemSpacingDp(8)

        ratioView.setController(ratioController)
        ratioView.setItemSpacingDp(8)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val imageHelper = viewModel.getImageHelper()
        // The shared stream, if any, is the photo to edit; without one, the helper's temp image
        // file is used.
        val originUri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
            ?: Uri.fromFile(imageHelper.getTempImageFile())
        viewModel.originUri = originUri
        val size = imageHelper.readImageSize(viewModel.originUri)
        // An unreadable size leaves the ratio null. For example, 1200x1600 gives 1200 / 1600f =
        // 0.75, and the float division keeps the fraction.
        val ratio = if (size != null) {
            size.width / size.height.toFloat()
        } else null
        viewModel.editingPhoto.update {
            EditingPhotoInfo(
                viewModel.originUri,
                ratio
            )
        }

        // Processing starts before the collectors are attached; its results still reach them
        // because the state flows keep their latest value.
        viewModel.startSave()

        // Attaches both pickers before the collectors start requesting colour rebuilds.
        onBeforeSetup()
        binding.back.setDebouncedClickListener {
            handleEvent(ProfilePhotoEventHandler.Back)
        }
        binding.btnSave.setDebouncedClickListener(ProfilePhotoSaveClickHandler(this))
        binding.btnRetry.setDebouncedClickListener {
            handleEvent(ProfilePhotoEventHandler.Retry)
        }
        binding.btnShare.setDebouncedClickListener(ProfilePhotoShareClickHandler(this))
        onSetupComplete()

        val bundle = Bundle()
        // Logs the screen opening with an empty parameter bundle.
        Firebase.analytics.logEvent("PROFILE_PHOTO", bundle)
    }


    /**
     * Events other than Retry, Back and ApiError are ignored.
     */
    override fun handleEvent(event: ProfilePhotoEvent) {
        if(event is ProfilePhotoEventHandler.Retry) {
            viewModel.startSave()
        } else if(event is ProfilePhotoEventHandler.Back) {
            finish()
        } else if (event is state.ApiError) {
            // The upload's error popup (no face found, or the error the backend code maps to).
            showErrorDialog(event.errorType, event.message) { event.retryAction?.retry() }
        }
    }

    /**
     * The tier sheet's choice goes to PhotoPickerLauncher (kind 0): the premium plans, after which a
     * premium user's locked save runs, or a rewarded ad that, watched to the end, runs it (else the
     * watch-ads toast, ProfilePhotoActionHandler kind 0). The save runs once and closes the sheet.
     */
    override fun onTierSelected(tier: app.popup.Tier) {
        // If no tier sheet is showing under that tag, the choice is dropped.
        val sheet = supportFragmentManager.findFragmentByTag("SelectTierSheet") as? SelectTierSheet ?: return
        val unlock = {
            sheet.onUnlocked?.invoke()
            sheet.onUnlocked = null
            sheet.dismissAllowingStateLoss()
        }
        // For BEST, the premium check happens when the plans screen returns, not when the tier is
        // picked.
        if (tier == app.popup.Tier.BEST) {
            PhotoPickerLauncher(this, { if (premium.PremiumManager.isPremium()) unlock() }, 0).launchPicker()
        } else {
            PhotoPickerLauncher(this, unlock, 0).checkHistoryAndLaunch()
        }
    }

    /** A message of the screen's events (ProfilePhotoActionHandler kind 6), as a toast. */
    override fun showMessage(message: String, isError: Boolean) {
        val builder = toast.ToastBuilder()
        // Errors show as warnings with the warning icon; other messages show as success with icon
        // resource 0.
        builder.type = if (isError) toast.ToastType.WARNING else toast.ToastType.SUCCESS
        builder.message = message
        builder.iconRes = if (isError) R.drawable.ic_warning else 0
        toast.AppToast.show(toast.AppToast(builder), this)
    }

    fun getImageAlignment(): ImageAlignment {
        // A missing photo, unknown photo ratio or unchosen target ratio each default to BOTTOM.
        val photoInfo = viewModel.saveImage.value ?: return ImageAlignment.BOTTOM
        val ratio = photoInfo.photoRatio ?: return ImageAlignment.BOTTOM
        val target = ratioController.selectedItem ?: return ImageAlignment.BOTTOM
        // Compares width-to-height ratios. For example, a photo ratio of 0.8 against 35:45 (about
        // 0.78) gives BOTTOM, while 0.7 gives TOP.
        return if(ratio >= target.width.toFloat() / target.height.toFloat()) ImageAlignment.BOTTOM else ImageAlignment.TOP
    }

    companion object {
        /**
         * Sets the background to the chosen W:H ratio, so 35 by 45 becomes "35:45". Once the photo
         * ratio is known, it also sizes the photo by that ratio and pins it to the parent's bottom
         * or top edge.
         */
        fun ProfilePhotoActivity.applyRatio(ratio : ProfilePhotoRatio) {
            val ratioString = "${ratio.width}:${ratio.height}"
            binding.imBackground.apply {
                (this.layoutParams as ConstraintLayout.LayoutParams).also {
                    it.dimensionRatio = ratioString
                    // Setting the params back is what requests a new layout; changing their fields
                    // alone does not.
                    layoutParams = it
                }
            }
            // With no photo or photo ratio yet, only the background changes.
            val photoInfo = viewModel.saveImage.value ?: return
            val photoRatio = photoInfo.photoRatio ?: return
            binding.imProfile.apply {
                (this.layoutParams as ConstraintLayout.LayoutParams).also {
                    // The float is read as width over height, for example "0.75".
                    it.dimensionRatio = photoRatio.toString()
                    if (getImageAlignment() == ImageAlignment.BOTTOM) {
                        it.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        // -1 unsets the opposite anchor, so only one edge constrains the photo.
                        it.topToTop = -1
                    } else {
                        it.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        it.bottomToBottom = -1
                    }
                    layoutParams = it
                }
            }
        }

        fun ProfilePhotoActivity.runOrShowPremium(runnable : () -> Unit) {
            // When the config marks the feature premium, the action runs only from the tier
            // sheet's callback, shown with "passport_maker"; otherwise it runs at once.
            if(RemoteConfigs.isProfilePhotoPremium()) {
                SelectTierSheet.show(supportFragmentManager, "passport_maker") {
                    runnable.invoke()
                }
            } else {
                runnable.invoke()
            }
        }
    }
}
