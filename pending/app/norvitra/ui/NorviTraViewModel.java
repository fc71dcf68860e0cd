package app.norvitra.ui;

import android.content.Context;

import app.fragment.SubscriptionViewModel;

import app.image.ops.ImageUtils;

import app.remove.service.ApiService;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlinx.coroutines.flow.StateFlowKt;

import ixvelio.app.remove.repository.SubscriptionRepository;

public final class NorviTraViewModel extends SubscriptionViewModel {

    /**
     * Starts on PRO with no plan or template, so the subtitle stays blank until a plan arrives.
     */
    public final MutableStateFlow uiState = StateFlowKt.MutableStateFlow(new NorviTraUiState(SaveTier.PRO, null, null));

    public NorviTraViewModel(ImageUtils imageUtils, SubscriptionRepository repository, Context context, ApiService apiService) {
        super(imageUtils, repository, context, apiService);
        // The subscription loader is started once, from the constructor.
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SubscriptionStateLoader(repository, this, null));
    }
}
