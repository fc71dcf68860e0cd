/*
 * Backs the graphic menu with a state flow that starts as an empty list, and starts loading work
 * as soon as it is built. The work runs in viewModelScope, so it is cancelled when the view model
 * is cleared.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic;

import android.content.Context;

import app.image.ops.ImageUtils;

import app.remove.service.ApiService;

import ixvelio.app.remove.repository.SubscriptionRepository;

import app.fragment.SubscriptionViewModel;

public final class GraphicMenuViewModel extends SubscriptionViewModel {
    public final kotlinx.coroutines.flow.MutableStateFlow state;

    public GraphicMenuViewModel(ImageUtils imageUtils, SubscriptionRepository subscriptionRepository, Context context, ApiService apiService) {
        super(imageUtils, subscriptionRepository, context, apiService);
        // Observers see an empty list until the loading work publishes a new value.
        this.state = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(kotlin.collections.EmptyList.INSTANCE);
        // Started in the constructor, so loading begins without any call from the screen.
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new InitialLoadCoroutine(this, null));
    }
}
