package onboarding;

import android.content.Context;
import android.os.Bundle;

import analytics.AnalyticsLogger;

import app.fragment.SubscriptionViewModel;
import app.image.ops.ImageUtils;
import app.remove.service.ApiService;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import ixvelio.app.remove.repository.SubscriptionRepository;

public final class SurveyViewModel extends SubscriptionViewModel {
    /**
     * Starts with no selected service and goNext false.
     */
    public final MutableStateFlow uiState2 = StateFlowKt.MutableStateFlow(new SurveyUiState(null, false));

    public SurveyViewModel(ImageUtils imageUtils, SubscriptionRepository subscriptionRepository, Context context, ApiService apiService) {
        super(imageUtils, subscriptionRepository, context, apiService);
        Bundle bundle = new Bundle();
        // Logs ONBOARD_SURVEY_LAUNCH with an empty bundle each time this view model is created.
        AnalyticsLogger.getInstance().logEvent("ONBOARD_SURVEY_LAUNCH", bundle);
    }
}
