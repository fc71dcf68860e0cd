/*
 * View model for the video picker, holding the picker state in a MutableStateFlow that starts as
 * an empty ImagePickerUiModel. refresh and loadMedia both start album loading through a helper.
 * The image utilities and subscription repository go both to the parent SubscriptionViewModel and
 * into local fields, and the overridden getters return those local fields.
 */
package ixvelio.app.remove.screen.video.picker;

import android.content.Context;

import java.io.File;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import app.fragment.SubscriptionViewModel;

import app.image.ops.ImageUtils;

import app.image.ops.MediaQueryHelper;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import ixvelio.app.remove.repository.SubscriptionRepository;

import ixvelio.app.remove.screen.picker.ImagePickerUiModel;

import app.remove.service.ApiService;

public final class VideoPickerViewModel extends SubscriptionViewModel {
    public File cacheFile;
    public final Context context;
    public final MediaQueryHelper handle;
    public final ImageUtils repository;
    public final ApiService preferences;
    public final SubscriptionRepository subscriptionRepository;
    /**
     * Starts from a default ImagePickerUiModel, so collectors always get a non-null value before
     * albums load.
     */
    public final MutableStateFlow<ImagePickerUiModel> stateFlow;

    public VideoPickerViewModel(MediaQueryHelper mediaQueryHelper, SubscriptionRepository subscriptionRepository, ImageUtils imageUtils, Context context, ApiService preferences) {
        // The same image utilities, repository, context and service go to the parent, so both
        // share one set of dependencies.
        super(imageUtils, subscriptionRepository, context, preferences);
        this.handle = mediaQueryHelper;
        this.subscriptionRepository = subscriptionRepository;
        this.repository = imageUtils;
        this.context = context;
        this.preferences = preferences;
        this.stateFlow = StateFlowKt.MutableStateFlow(new ImagePickerUiModel());
        StateFlowKt.MutableStateFlow(Boolean.FALSE);
    }

    public final void refresh() {
        // All loading work is launched by the helper with this view model as its argument.
        VideoPickerRefreshLambdaKt.launchAlbumLoad(this);
    }

    /** Loads the video albums, which selects the first one and so loads its videos. */
    public final void loadMedia() {
        refresh();
    }

    @Override
    public final ImageUtils getBitmapHandler() {
        return this.repository;
    }

    @Override
    public final SubscriptionRepository getSubscriptionRepository() {
        return this.subscriptionRepository;
    }
}
