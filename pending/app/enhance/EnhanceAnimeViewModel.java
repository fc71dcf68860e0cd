/*
 * Holds the enhance anime result screen's state as a MutableStateFlow of UiState. The state starts
 * with no paths, not loading, zoom factor 2 and both flags false. Construction starts two
 * coroutines, records that the result popup was shown and logs an analytics event. saveOutputImage
 * reads the current output path, saves that file as an image and then sets the saved-message flag.
 */
package app.enhance;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;

import analytics.AnalyticsLogger;

import app.remove.service.ApiService;

import app.core.AppContextProvider;

import builders.Builders;

import com.karumi.dexter.R;

import kotlinx.coroutines.flow.MutableStateFlow;
import flow.StateFlows;

import app.image.ops.ImageUtils;

import kotlin.jvm.internal.Intrinsics;

import app.core2.PrefsHelper;

import ixvelio.app.remove.IxveLioApplication;
import ixvelio.app.remove.repository.SubscriptionRepository;

import app.fragment.SubscriptionViewModel;

public final class EnhanceAnimeViewModel extends SubscriptionViewModel {
    public final SavedStateHandle savedStateHandle;
    public final MutableStateFlow state;

    public EnhanceAnimeViewModel(Context context, SavedStateHandle savedStateHandle, ApiService apiService, ImageUtils imageUtils, SubscriptionRepository subscriptionRepository) {
        super(imageUtils, subscriptionRepository, context, apiService);
        this.savedStateHandle = savedStateHandle;
        this.state = StateFlows.create(new UiState(null, null, false, 2, false, false));
        // Both coroutines run in viewModelScope, so they are cancelled when this view model is
        // cleared.
        Builders.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this), null, 0, new EnhanceImageAction(this, null), 3);
        Builders.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this), null, 0, new EnhanceAnimeStateCollector(this, null), 3);
        long currentTimeMillis = System.currentTimeMillis();
        IxveLioApplication application = IxveLioApplication.instance;
        // Each construction stamps the current time and adds one to the show counter, so a stored
        // count of 3 becomes 4.
        PrefsHelper.putLongPref(currentTimeMillis, AppContextProvider.getContext(), "LAST_TIME_SHOW_ENHANCE_ANIME_RESULT_POPUP");
        int intPref = PrefsHelper.getIntPref(AppContextProvider.getContext(), "ENHANCE_ANIME_RESULT_POPUP_SHOW_COUNT") + 1;
        PrefsHelper.putIntPref(AppContextProvider.getContext(), intPref, "ENHANCE_ANIME_RESULT_POPUP_SHOW_COUNT");
        Bundle bundle = new Bundle();
        AnalyticsLogger.getInstance().logEvent("SUGGEST_ENHANCE_POPUP_LAUNCH", bundle);
    }

    public final String getPath() {
        // Throws IllegalArgumentException when the value returned for "path" is null. Otherwise
        // the value is cast to String.
        Object value = this.savedStateHandle.b("path");
        if (value == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
        }
        return (String) value;
    }

    public final void saveOutputImage() {
        MutableStateFlow mutableStateFlow = this.state;
        String outputPath = ((UiState) mutableStateFlow.getValue()).outputPath;
        // Nothing has been produced yet, so there is nothing to save and the state stays
        // unchanged.
        if (outputPath == null) {
            return;
        }
        ImageUtils imageUtils = this.bitmapHandler;
        imageUtils.getClass();
        Bitmap decodeImageFile = ImageUtils.decodeImageFile(outputPath);
        ImageUtils handler = this.bitmapHandler;
        String string = this.appContext.getString(R.string.app_name);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        // The bitmap is saved under the app_name string. Only a non-null result counts as success;
        // on null the saved-message flag is left as it was.
        if (ImageUtils.saveBitmap(handler, decodeImageFile, string, null, 12) != null) {
            while (true) {
                Object value = mutableStateFlow.getValue();
                // Mask 47 keeps every field except showImageSavedMessage, which becomes true. The
                // loop retries if another writer changed the state between the read and
                // compareAndSet, so that writer's fields are not lost.
                if (mutableStateFlow.compareAndSet(value, UiState.copy((UiState) value, null, null, false, 0, true, false, 47))) {
                    return;
                }
            }
        }
    }
}
