/*
 * Chooses which popup the home screen should queue, in priority order. On first launch it queues
 * only a premium popup, and only when one is requested. Otherwise it tries the limited deal first,
 * then a one-time video enhancer instruction, then either the premium popup or a one-time super
 * erase onboarding. Each early return keeps lower-priority popups from stacking.
 */
package app.home

import app.core2.PrefsHelper
import kotlinx.coroutines.delay
import app.core.AppContextProvider
import app.editor.util.orFalse

internal class OnboardingStatusCoroutine(
    private val viewModel: LimitedDealViewModel
) {
    suspend fun run() {
        // first_launch defaults to true, so a device with no stored value is treated as a first
        // launch.
        if (PrefsHelper.getBooleanPref(AppContextProvider.appContext(), "first_launch", true)) {
            val shouldOpenPremium = viewModel.savedStateHandle.get<Boolean>("bundle_should_open_premium").orFalse()
            if (shouldOpenPremium && !PrefsHelper.runBlockingTrue()) {
                viewModel.addPopup(CustomPopupUiState.PremiumPopup)
            }
            return
        }

        val limitedShown = viewModel.refreshLimitedDeal()
        if (limitedShown) return

        val instructionStatus = PrefsHelper.getIntPref(AppContextProvider.appContext(), "VIDEO_ENHANCER_HOME_INSTRUCTION_STATUS")

        if (instructionStatus == 0 && viewModel.uiState.value.isVideoEnhancerEnabled()) {
            delay(1000L)
            viewModel.addPopup(CustomPopupUiState.VideoEnhancerPopup)
            // The status is set to 1 only after the popup is queued, so the instruction shows only
            // while the status reads 0.
            PrefsHelper.putIntPref(AppContextProvider.appContext(), 1, "VIDEO_ENHANCER_HOME_INSTRUCTION_STATUS")
            return
        }

        val isOnboardingShown = PrefsHelper.getBooleanPref(AppContextProvider.appContext(), "IS_SUPER_ERASE_ONBOARDING_SHOWN", false)

        if (isOnboardingShown) {
            val shouldOpenPremium = viewModel.savedStateHandle.get<Boolean>("bundle_should_open_premium").orFalse()
            if (shouldOpenPremium && !PrefsHelper.runBlockingTrue()) {
                viewModel.addPopup(CustomPopupUiState.PremiumPopup)
            }
        } else {
            delay(1000L)
            viewModel.addPopup(CustomPopupUiState.SuperEraseOnboardingPopup)
            PrefsHelper.putBooleanPref(AppContextProvider.appContext(), "IS_SUPER_ERASE_ONBOARDING_SHOWN", true)
        }
    }
}
