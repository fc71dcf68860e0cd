/*
 * A subscription-aware view model that exposes a state flow, which starts as an empty list, and
 * launches CollectionInitTask in its viewModelScope as soon as it is constructed; the task is
 * cancelled with that scope when the view model is cleared.
 */
package app.melvovan.insertlayer;

import android.content.Context;

import app.fragment.SubscriptionViewModel;

import kotlin.collections.EmptyList;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import ixvelio.app.remove.repository.SubscriptionRepository;

import app.remove.service.ApiService;

import app.image.ops.ImageUtils;

import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.BuildersKt;

public final class CollectionViewModel extends SubscriptionViewModel {
    public final MutableStateFlow state;

    public CollectionViewModel(ImageUtils imageUtils, SubscriptionRepository subscriptionRepository, Context context, ApiService apiService) {
        super(imageUtils, subscriptionRepository, context, apiService);
        // Assigned before the launch below, because viewModelScope can start the task at once on
        // the main thread and the task receives this view model.
        this.state = StateFlowKt.MutableStateFlow(EmptyList.INSTANCE);
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new CollectionInitTask(this, null));
    }
}
