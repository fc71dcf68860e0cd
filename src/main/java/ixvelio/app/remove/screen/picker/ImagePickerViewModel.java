/*
 * ViewModel behind the image picker. It exposes album state and a loading flag as state flows, and
 * it serves paged photos for a single album. loadAlbums starts album loading in viewModelScope,
 * and albumPhotos builds a Pager for one album. Coroutines started in viewModelScope are cancelled
 * when the ViewModel is cleared. The handlers and subscription repository passed to the
 * constructor also go to SubscriptionViewModel, and the two overrides return the same instances.
 */
package ixvelio.app.remove.screen.picker;

import android.content.Context;
import android.net.Uri;

import app.remove.service.ApiService;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import androidx.paging.CachedPagingDataKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

import app.image.ops.GalleryRepository;
import app.image.ops.ImageUtils;

import androidx.paging.Pager;

import androidx.paging.PagingConfig;

import ixvelio.app.remove.repository.SubscriptionRepository;

import app.fragment.SubscriptionViewModel;

public final class ImagePickerViewModel extends SubscriptionViewModel {

    public final GalleryRepository dispatcher;
    public final SubscriptionRepository subscriptionRepository3;
    public final ImageUtils coroutineContext;
    public final Context context;
    public final MutableStateFlow<ImagePickerUiModel> albumsState;
    public final MutableStateFlow<Boolean> isLoading;
    /**
     * Mutable slots for a photo file and its Uri; nothing in this class sets or reads them.
     */
    public File photoFile;
    public Uri photoUri;
    public final ApiService stateHandle;

    public ImagePickerViewModel(Context context2, ApiService savedStateHandle, ImageUtils imageHandler, GalleryRepository photoStore, SubscriptionRepository subscriptionRepository) {
        super(imageHandler, subscriptionRepository, context2, savedStateHandle);
        this.context = context2;
        this.stateHandle = savedStateHandle;
        this.coroutineContext = imageHandler;
        this.dispatcher = photoStore;
        this.subscriptionRepository3 = subscriptionRepository;
        // The initial state has no albums and no selection, so observers can render before loading
        // finishes.
        this.albumsState = StateFlowKt.MutableStateFlow(new ImagePickerUiModel());
        this.isLoading = StateFlowKt.MutableStateFlow(false);
    }

    @Override
    public final ImageUtils getBitmapHandler() {
        return this.coroutineContext;
    }

    @Override
    public final SubscriptionRepository getSubscriptionRepository() {
        return this.subscriptionRepository3;
    }

    /**
     * Each call creates a new Pager, loading 30 items per page, with a paging source factory bound
     * to this album. cachedIn viewModelScope shares the loaded pages between collectors of the
     * returned flow and keeps them across configuration changes, until the ViewModel is cleared.
     * Calling it twice for the same album builds two separate caches.
     */
    public final Flow<androidx.paging.PagingData<media.ImageItem>> albumPhotos(String album) {
        Intrinsics.checkNotNullParameter(album, "album");
        return CachedPagingDataKt.cachedIn(new Pager(new PagingConfig(30), null, new ImagePickerDispatched(0, this, album)).getFlow(), androidx.lifecycle.ViewModelKt.getViewModelScope(this));
    }

    /**
     * Fire-and-forget: the load runs in AlbumListLoader and nothing is returned here, so callers
     * observe the result through the ViewModel's state.
     */
    public final void loadAlbums() {
        BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AlbumListLoader(this));
    }
}
