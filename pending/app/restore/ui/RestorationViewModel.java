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

import builders.Builders;

import kotlinx.coroutines.flow.MutableStateFlow;
import flow.StateFlowFactory;

import functions.Action;

import progress.ProgressState;

import ixvelio.app.remove.repository.SubscriptionRepository;

import ixvelio.app.remove.screen.picker.DispatchingLambda;

import kotlin.Lazy;

/**
 * Holds restoration screen state in uiState. Every write goes through a compareAndSet loop so
 * concurrent updates do not overwrite each other.
 */
public final class RestorationViewModel extends SubscriptionViewModel {

    public final ImageStorage mediaRepository;
    public final MutableStateFlow uiState;
    public final Lazy lazyValue;

    public RestorationViewModel(ImageUtils imageUtils, SubscriptionRepository subscriptionRepository, Context context, ApiService apiService, ImageStorage mediaRepository) {
        super(imageUtils, subscriptionRepository, context, apiService);
        this.mediaRepository = mediaRepository;
        this.uiState = StateFlowFactory.create(new RestorationUiModel(null, null, null, null, null, false, null, false, false, null, null, null, ResultTab.IMAGE, null));
        this.lazyValue = kotlin.LazyKt.lazy(LazyInitializer.DEFAULT);
        MutableStateFlow mutableStateFlow = this.uiState;
        Object value;
        do {
            value = mutableStateFlow.getValue();
        } while (!mutableStateFlow.compareAndSet(value, RestorationUiModel.copy$default((RestorationUiModel) value, ImageUtils.getTempImagePath(), null, null, null, null, false, null, false, false, null, null, null, null, null, 16382)));
        loadImage();
        Builders.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this), null, 0, new ViewModelStateCollector(this, null), 3);
    }

    /**
     * Clears only progressLoading (mask 16383 − 16 = 16367). Every other field is kept.
     */
    public static void resetState(RestorationViewModel restorationViewModel) {
        MutableStateFlow mutableStateFlow = restorationViewModel.uiState;
        Object value;
        do {
            value = mutableStateFlow.getValue();
        } while (!mutableStateFlow.compareAndSet(value, RestorationUiModel.copy$default((RestorationUiModel) value, null, null, null, null, null, false, null, false, false, null, null, null, null, null, 16367)));
    }

    /**
     * Does nothing when videoUrl is already non-empty, so repeated calls start no second job.
     */
    public final void ensureVideoUrl() {
        String str = ((RestorationUiModel) this.uiState.getValue()).videoUrl;
        if (str != null && str.length() != 0) {
            return;
        }
        Builders.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this), null, 0, new EnsureVideoUrlContinuation(this, null), 3);
    }

    public final void loadImage() {
        Builders.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this), null, 0, new LoadImageContinuation(this, null), 3);
    }

    /**
     * The image tab saves the image. Any other tab saves the video with the saved message
     * requested and no follow-up action.
     */
    public final void saveResult() {
        if (((RestorationUiModel) this.uiState.getValue()).tab == ResultTab.IMAGE) {
            Builders.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this), null, 0, new SaveImageContinuation(this, null), 3);
            Bundle bundle = new Bundle();
            AnalyticsLogger.getInstance().logEvent("RESTORATION_CLICK_SAVE_IMAGE", bundle);
            return;
        }
        saveVideo(null, true);
    }

    /**
     * Without a gallery path, SaveVideoContinuation receives action and z. With one present,
     * nothing is saved again: showVideoSavedMessage becomes z (mask 16127) and action runs at
     * once.
     */
    public final void saveVideo(Action action, boolean z) {
        Bundle bundle = new Bundle();
        AnalyticsLogger.getInstance().logEvent("RESTORATION_CLICK_SAVE_VIDEO", bundle);
        MutableStateFlow mutableStateFlow = this.uiState;
        String videoGalleryPath = ((RestorationUiModel) mutableStateFlow.getValue()).videoGalleryPath;
        if (videoGalleryPath == null || videoGalleryPath.length() == 0) {
            Builders.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this), null, 0, new SaveVideoContinuation(this, action, z, null), 3);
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
     * On the image tab, sharing needs a non-empty outputFilePath. Without one the call does
     * nothing and logs no event. On other tabs the video is first saved without a saved message,
     * and the share runs as the follow-up action.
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
                    com.facebook.appevents.p_2.s(this.appContext, str2, "image/*", shareTarget);
                    Bundle bundle = new Bundle();
                    AnalyticsLogger.getInstance().logEvent("RESTORATION_CLICK_SHARE_IMAGE", bundle);
                    return;
                }
                return;
            }
            return;
        }
        saveVideo(new DispatchingLambda(2, this, shareTarget), false);
        Bundle bundle2 = new Bundle();
        AnalyticsLogger.getInstance().logEvent("RESTORATION_CLICK_SHARE_VIDEO", bundle2);
    }

    /**
     * Writes progressLoading as ProgressState(num, or 0 when null) and clears hasError (mask 16383
     * − 16 − 32 = 16335). availableSaveCount itself is left untouched.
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
