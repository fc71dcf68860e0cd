/*
 * Holds the export screen's state in a MutableStateFlow of ExportUiState and, in the constructor,
 * launches ExportStateLoader with this view model in the view model scope, so the flow starts from
 * the defaults below and is updated from there.
 */
package app.norvitra.ui;

import android.content.Context;

import app.fragment.SubscriptionViewModel;

import app.image.ops.ImageUtils;

import app.remove.service.ApiService;

import app.core2.PrefsHelper;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlinx.coroutines.flow.StateFlowKt;

import ixvelio.app.remove.repository.SubscriptionRepository;

public final class ExportViewModel extends SubscriptionViewModel {

    /**
     * isProUser comes from PrefsHelper.runBlockingTrue(), showSavedMessage starts false, extension
     * starts as "JPEG", and every other Uri and text field starts null.
     */
    public final MutableStateFlow uiState = StateFlowKt.MutableStateFlow(new ExportUiState(
            PrefsHelper.runBlockingTrue(), null, null, null, null,
            null, false, null, null, "JPEG", null));

    public ExportViewModel(ImageUtils imageUtils, SubscriptionRepository repository, Context context, ApiService apiService) {
        super(imageUtils, repository, context, apiService);
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ExportStateLoader(this, null));
    }
}
