/*
 * Holds the stock screen's state: stocks and photos state flows that both start empty, and a
 * search query that starts as an empty string. On construction it launches a
 * LoadCollectionsContinuation coroutine in the ViewModel's own scope. That scope is cancelled when
 * the ViewModel is cleared.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock;

import android.content.Context;

import app.fragment.SubscriptionViewModel;

import app.image.ops.ImageUtils;

import app.remove.service.ApiService;

import app.melvovan.data.StockSource;

import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.BuildersKt;

import kotlin.collections.EmptyList;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import ixvelio.app.remove.repository.SubscriptionRepository;

public final class StockViewModel extends SubscriptionViewModel {

    public final StockSource stateHandle;

    public final MutableStateFlow photos;
    public final MutableStateFlow stocks;

    public String searchQuery;

    public StockViewModel(
            StockSource stateHandle, ImageUtils imageUtils,
            SubscriptionRepository subscriptionRepository, Context context,
            ApiService apiService) {
        super(imageUtils, subscriptionRepository, context, apiService);
        this.stateHandle = stateHandle;

        // Both flows start from the same immutable empty list, so collectors get a list rather
        // than null from the start.
        EmptyList emptyList = EmptyList.INSTANCE;
        this.stocks = StateFlowKt.MutableStateFlow(emptyList);
        this.photos = StateFlowKt.MutableStateFlow(emptyList);

        this.searchQuery = "";
        // Starts with the default start mode and an empty extra context. The continuation receives
        // this ViewModel as its first argument.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                kotlinx.coroutines.CoroutineStart.DEFAULT, new LoadCollectionsContinuation(this, null));
    }
}
