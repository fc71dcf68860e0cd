/*
 * A single no-argument callback type that dispatches on kind: 0 hides the limited deal, 1 opens
 * settings and logs a click event, and any other value dismisses the front popup. The receiver is
 * cast for each kind, so it must be a LimitedDealViewModel for 0 and other values, and a
 * NavigationController for 1. A mismatched receiver throws ClassCastException.
 */
package app.home

import android.content.Intent
import android.os.Bundle
import app.core.AppContextProvider
import app.core2.PrefsHelper
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.flow.update
import ixvelio.app.remove.screen.setting.SettingActivity

internal class HomeActionReference(
    private val receiver: Any,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {
        runAction()
    }

    private fun runAction() {
        when (kind) {
            0 -> {
                // clearLimitedDeal
                (receiver as LimitedDealViewModel).uiState.update { it.copy(showLimitedDeal = false) }
            }
            1 -> {
                // openSettingScreen
                val controller = receiver as NavigationController
                val context = controller.context
                context.startActivity(Intent(context, SettingActivity::class.java))
                Firebase.analytics.logEvent("HOMEPAGE_CLICK_SETTING", Bundle())
            }
            else -> {
                // dismissCurrentPopup
                val viewModel = receiver as LimitedDealViewModel
                val popupState = viewModel.popupState
                // Works on a copy of the popup list and writes it back once at the end, so
                // observers see a single popup update.
                val list = popupState.value.popups.toMutableList()
                // This guard keeps an already empty queue from throwing on removeAt.
                if (list.isNotEmpty()) {
                    list.removeAt(0)
                }
                // This is also true when the queue was empty before this call, so the instruction
                // check can run even though no popup was dismissed.
                if (list.isEmpty()) {
                    // Once the popups are gone, the video enhancer instruction is shown a single time
                    if (PrefsHelper.getIntPref(AppContextProvider.context(), "VIDEO_ENHANCER_HOME_INSTRUCTION_STATUS") == 1
                        && viewModel.uiState.value.canShowVideoEnhancer()
                    ) {
                        // The status moves from 1 to 2 before the deal is built, so the check
                        // above fails on every later dismissal. If buildDealState returns null,
                        // nothing is shown but the status stays at 2.
                        PrefsHelper.putIntPref(AppContextProvider.context(), 2, "VIDEO_ENHANCER_HOME_INSTRUCTION_STATUS")
                        viewModel.buildDealState("enhance_video")?.let { state ->
                            viewModel.dealState.update { state }
                        }
                    }
                }
                popupState.update { it.copy(popups = list) }
            }
        }
    }
}
