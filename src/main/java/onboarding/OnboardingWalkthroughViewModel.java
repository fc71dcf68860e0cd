/*
 * View model for the onboarding walkthrough. It reads the chosen service from the saved state,
 * picks two before-and-after image pairs with their prompt strings for that service, and exposes
 * them with the service name in a state flow whose go-next flag starts false. A missing service
 * counts as remove_object. The constructor also launches SaveOnboardingContinuation in the view
 * model scope, which records that onboarding was shown and which service was selected.
 */
package onboarding;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import app.fragment.SubscriptionViewModel;
import app.image.ops.ImageUtils;
import app.remove.service.ApiService;

import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import java.util.List;

import kotlinx.coroutines.BuildersKt;

import kotlin.collections.CollectionsKt;

import ixvelio.app.remove.R;
import ixvelio.app.remove.repository.SubscriptionRepository;

public final class OnboardingWalkthroughViewModel extends SubscriptionViewModel {
    public final SavedStateHandle savedStateHandle;
    /**
     * Holds a WalkthroughUiState whose initial value is set in the constructor, before the save
     * coroutine is launched.
     */
    public final MutableStateFlow walkthroughState;

    public OnboardingWalkthroughViewModel(Context context, SavedStateHandle savedStateHandle, ApiService apiService, ImageUtils imageUtils, SubscriptionRepository subscriptionRepository) {
        super(imageUtils, subscriptionRepository, context, apiService);
        List list;
        this.savedStateHandle = savedStateHandle;
        // str becomes the service field of the UI state, while str2 drives the choice of
        // walkthrough data; both fall back to remove_object when the key is absent.
        String str = (String) savedStateHandle.get("service");
        if (str == null) {
            str = "remove_object";
        }
        String str2 = (String) savedStateHandle.get("service");
        if (str2 == null) {
            str2 = "remove_object";
        }
        // the walkthrough images and prompts depend on the selected service
        int hashCode = str2.hashCode();
        if (hashCode == 112850889 && str2.equals("remove_background")) {
            list = CollectionsKt.listOf(new WalkthroughData[]{new WalkthroughData("onboarding/walkthough_remove_bg_1_before.webp", "onboarding/walkthough_remove_bg_1_after.webp", R.string.onboarding_walkthrough_remove_bg_prompt1), new WalkthroughData("onboarding/walkthough_remove_bg_2_before.webp", "onboarding/walkthough_remove_bg_2_after.webp", R.string.onboarding_walkthrough_remove_bg_prompt2)});
        } else if (hashCode == 92962932 && str2.equals("anime")) {
            list = CollectionsKt.listOf(new WalkthroughData[]{new WalkthroughData("onboarding/walkthough_anime_1_before.webp", "onboarding/walkthough_anime_1_after.webp", R.string.onboarding_walkthrough_anime_prompt1), new WalkthroughData("onboarding/walkthough_anime_2_before.webp", "onboarding/walkthough_anime_2_after.webp", R.string.onboarding_walkthrough_anime_prompt2)});
        } else if (hashCode == -584346486 && str2.equals("enhance_image")) {
            list = CollectionsKt.listOf(new WalkthroughData[]{new WalkthroughData("onboarding/walkthough_enhance_1_before.webp", "onboarding/walkthough_enhance_1_after.webp", R.string.onboarding_walkthrough_enhance_prompt1), new WalkthroughData("onboarding/walkthough_enhance_2_before.webp", "onboarding/walkthough_enhance_2_after.webp", R.string.onboarding_walkthrough_enhance_prompt2)});
        } else {
            list = CollectionsKt.listOf(new WalkthroughData[]{new WalkthroughData("onboarding/walkthough_remove_object_1_before.webp", "onboarding/walkthough_remove_object_1_after.webp", R.string.onboarding_walkthrough_remove_objects_prompt1), new WalkthroughData("onboarding/walkthough_remove_object_2_before.webp", "onboarding/walkthough_remove_object_2_after.webp", R.string.onboarding_walkthrough_remove_objects_prompt2)});
        }
        // The initial state pairs the chosen list with the service name; a saved service of anime
        // gives the two anime pairs, service anime and goNext false.
        this.walkthroughState = StateFlowKt.MutableStateFlow(new WalkthroughUiState(list, str, false));
        // The save coroutine runs once per view model in its scope with the default start, so it
        // is cancelled together with that scope.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SaveOnboardingContinuation(this, null));
    }
}
