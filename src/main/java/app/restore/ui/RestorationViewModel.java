/*
 * View model for the restoration result screen. It owns uiState, a flow of RestorationUiModel
 * snapshots. The constructor seeds an empty model on the IMAGE tab, stores the temporary image
 * path in it, and starts the image load and a state collector. The public actions mostly come from
 * RestorationClickListener. Each one either rewrites uiState in a compareAndSet retry loop or
 * launches a job in viewModelScope. Saving and sharing branch on the current tab.
 */
package app.restore.ui;

import android.content.Context;
import android.os.Bundle;

import analytics.AnalyticsLogger;

import anime.result.ResultTab;
import anime.result.ShareTarget;

import app.fragment.SubscriptionViewModel;

import app.image.ops.ImageStorage;
import app.image.ops.ImageUtils;

import app.remove.service.ApiService;

import kotlinx.coroutines.BuildersKt;

import kotlinx.coroutines.flow.MutableStateFlow;
import flow.StateFlowFactory;

import functions.Action;

import progress.ProgressState;

import ixvelio.app.remove.repository.SubscriptionRepository;

import static kotlinx.coroutines.CoroutineStart.DEFAULT;

import kotlin.Lazy;

public final class RestorationViewModel extends SubscriptionViewModel {

    public final ImageStorage mediaRepository;
    public final MutableStateFlow uiState;
    public final Lazy lazyValue;

    public RestorationViewModel(ImageUtils imageUtils, SubscriptionRepository subscriptionRepository, Context context, ApiService apiService, ImageStorage mediaRepository) {
        super(imageUtils, subscriptionRepository, context, apiService);
        this.mediaRepository = mediaRepository;
        // The starting model has every field null or false except tab, which is IMAGE.
        this.uiState = StateFlowFactory.create(new RestorationUiModel(null, null, null, null, null, false, null, false, false, null, null, null, ResultTab.IMAGE, null));
        this.lazyValue = kotlin.LazyKt.lazy(ProviderFunction.VIDEO_ENABLED_FACTORY);
        MutableStateFlow mutableStateFlow = this.uiState;
        Object value;
        // Mask 16382 replaces only editBitmapFilePath, using the temporary image path.
        do {
            value = mutableStateFlow.getValue();
        } while (!mutableStateFlow.compareAndSet(value, RestorationUiModel.copy$default((RestorationUiModel) value, ImageUtils.INSTANCE.getTempImagePath(), null, null, null, null, false, null, false, false, null, null, null, null, null, 16382)));
        // loadImage is launched only after the path is stored in state.
        loadImage();
        // This collector runs in viewModelScope, so it is cancelled when the view model is
        // cleared.
        BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, DEFAULT, (s, c) -> ViewModelStateCollectorKt.collectViewModelState(this, c));
    }

    /**
     * Mask 16367 clears only bit 16, so progressLoading becomes null and all other fields are
     * kept.
     */
    public static void resetState(RestorationViewModel restorationViewModel) {
        MutableStateFlow mutableStateFlow = restorationViewModel.uiState;
        Object value;
        do {
            value = mutableStateFlow.getValue();
        } while (!mutableStateFlow.compareAndSet(value, RestorationUiModel.copy$default((RestorationUiModel) value, null, null, null, null, null, false, null, false, false, null, null, null, null, null, 16367)));
    }

    /**
     * Returns without work when videoUrl is already non-empty. Each call made while it is still
     * empty launches its own job.
     */
    public final void ensureVideoUrl() {
        String str = ((RestorationUiModel) this.uiState.getValue()).videoUrl;
        if (str != null && str.length() != 0) {
            return;
        }
        BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, DEFAULT, (s, c) -> RestorationJobs.ensureVideoUrl(this, c));
    }

    /** The screen state, typed, for the Kotlin collectors (the field's name is taken by the base class's private state). */
    @SuppressWarnings("unchecked")
    public final MutableStateFlow<RestorationUiModel> getUiState() {
        return (MutableStateFlow<RestorationUiModel>) this.uiState;
    }

    public final void loadImage() {
        BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, DEFAULT, (s, c) -> RestorationJobs.loadImage(this, c));
    }

    /**
     * On the IMAGE tab, saving runs SaveImageContinuation on the IO dispatcher. On any other tab
     * it goes to saveVideo with no follow-up action and the saved-message flag set to true.
     */
    public final void saveResult() {
        if (((RestorationUiModel) this.uiState.getValue()).tab == ResultTab.IMAGE) {
            BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this), kotlinx.coroutines.Dispatchers.getIO(), DEFAULT, new SaveImageContinuation(this, null));
            Bundle bundle = new Bundle();
            AnalyticsLogger.getInstance().logEvent("RESTORATION_CLICK_SAVE_IMAGE", bundle);
            return;
        }
        saveVideo(null, true);
    }

    /**
     * The SAVE_VIDEO event is logged on every call, including calls made from shareResult. Without
     * a gallery path, the job does the saving and receives action and z. With a gallery path, mask
     * 16127 replaces only showVideoSavedMessage with z, and action runs at once on the caller's
     * thread.
     */
    public final void saveVideo(Action action, boolean z) {
        Bundle bundle = new Bundle();
        AnalyticsLogger.getInstance().logEvent("RESTORATION_CLICK_SAVE_VIDEO", bundle);
        MutableStateFlow mutableStateFlow = this.uiState;
        String videoGalleryPath = ((RestorationUiModel) mutableStateFlow.getValue()).videoGalleryPath;
        if (videoGalleryPath == null || videoGalleryPath.length() == 0) {
            BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, DEFAULT, (s, c) -> RestorationJobs.saveVideo(this, action, z, c));
            return;
        }
        Object value;
        RestorationUiModel copy$default;
        do {
            value = mutableStateFlow.getValue();
            copy$default = RestorationUiModel.copy$default((RestorationUiModel) value, null, null, null, null, null, false, null, false, z, null, null, null, null, null, 16127);
        } while (!mutableStateFlow.compareAndSet(value, copy$default));
        if (action != null) {
            action.invoke();
        }
    }

    /**
     * Mask 12287 clears only bit 4096, so just the tab changes; a null resultTab is rejected by
     * copy$default.
     */
    public final void setTab(ResultTab resultTab) {
        MutableStateFlow mutableStateFlow = this.uiState;
        Object value;
        RestorationUiModel copy$default;
        do {
            value = mutableStateFlow.getValue();
            copy$default = RestorationUiModel.copy$default((RestorationUiModel) value, null, null, null, null, null, false, null, false, false, null, null, null, resultTab, null, 12287);
        } while (!mutableStateFlow.compareAndSet(value, copy$default));
    }

    /**
     * On the IMAGE tab, sharing happens only when outputFilePath is non-empty; otherwise the call
     * does nothing and logs nothing. On other tabs the video is saved first with z false, so no
     * saved message is raised. The share action reads getVideoPath when it runs, so it sees a path
     * the save has just written.
     */
    public final void shareResult(ShareTarget shareTarget) {
        MutableStateFlow mutableStateFlow = this.uiState;
        if (((RestorationUiModel) mutableStateFlow.getValue()).tab == ResultTab.IMAGE) {
            String str = ((RestorationUiModel) mutableStateFlow.getValue()).outputFilePath;
            if (str != null) {
                boolean zLength = 0 < str.length();
                String str2 = str;
                if (!zLength) {
                    str2 = null;
                }
                if (str2 != null) {
                    anime.result.ShareMedia.shareMedia(getAppContext(), str2, "image/*", shareTarget);
                    Bundle bundle = new Bundle();
                    AnalyticsLogger.getInstance().logEvent("RESTORATION_CLICK_SHARE_IMAGE", bundle);
                    return;
                }
                return;
            }
            return;
        }
        saveVideo(() -> anime.result.ShareMedia.shareMedia(getAppContext(), ((RestorationUiModel) uiState.getValue()).getVideoPath(), "video/*", shareTarget), false);
        Bundle bundle2 = new Bundle();
        AnalyticsLogger.getInstance().logEvent("RESTORATION_CLICK_SHARE_VIDEO", bundle2);
    }

    /**
     * Mask 16335 clears bits 16 and 32. progressLoading becomes a new ProgressState built from
     * num, with null treated as 0, and hasError becomes false. The availableSaveCount field is
     * kept as it was.
     */
    public final void setAvailableSaveCount(Integer num) {
        MutableStateFlow mutableStateFlow = this.uiState;
        Object value;
        RestorationUiModel copy$default;
        do {
            value = mutableStateFlow.getValue();
            copy$default = RestorationUiModel.copy$default((RestorationUiModel) value, null, null, null, null, new ProgressState(num != null ? num.intValue() : 0), false, null, false, false, null, null, null, null, null, 16335);
        } while (!mutableStateFlow.compareAndSet(value, copy$default));
    }
}
