/*
 * Unless the home-onboarding flag is already set, waits 500 ms and then shows a deal for the
 * stored selected service. A missing service is replaced by an empty string before buildDealState
 * is called. If buildDealState returns null, the deal state is left unchanged.
 */
package app.home

import app.core.AppContextProvider
import app.core2.PrefsHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

internal class HomeOnboardingCoroutine(
    private val viewModel: LimitedDealViewModel
) {
    suspend fun run() {
        if (
            PrefsHelper.getBooleanPref(
                AppContextProvider.context(),
                "IS_HOME_ONBOARDING_SHOWN",
                false
            )
        ) {
            // This code only reads the flag and never sets it.
            return
        }
        delay(500)
        val service = PrefsHelper.getStringPref(
            AppContextProvider.context(),
            "SELECTED_SERVICE"
        ) ?: ""
        viewModel.buildDealState(service)?.let { state ->
            viewModel.dealState.update { state }
        }
    }
}
