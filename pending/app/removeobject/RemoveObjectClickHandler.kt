/*
 * Handles one-argument editor events for the remove-object activity, and the kind given at
 * construction fixes the action: auto AI tab switches, brush type, manual mode, the super erase
 * flow, or opening the premium plans. Text detection, wire detection and super erase are launched
 * in the view model's viewModelScope rather than run here. Kind 4 builds a kind 3 handler to
 * receive the premium dialog's result, and kind 3 may then show the unlock dialog.
 */
package app.removeobject

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.viewModelScope
import app.util.ErrorReporter
import gs.PremiumUpsellDialog
import app.editor.util.PassportScreensKt
import app.norvitra.SnapNavigator
import kotlin.jvm.internal.Lambda
import kq.AutoAiTab
import app.norvitra.ui.FragmentResultCallback
import ixvelio.app.remove.screen.editor.RemoveObjectActivity
import ixvelio.app.remove.screen.editor.brushview.SnapDrawingView
import editor.brush.BrushType
import ws.ConnectionError
import app.core2.PrefsHelper
import kotlinx.coroutines.launch

class RemoveObjectClickHandler(
    val act: RemoveObjectActivity,
    val kind: Int,
) : Lambda<Unit>(1),
    Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (kind) {
            // Auto AI tab selected.
            0 -> {
                val autoAiTab = p1 as AutoAiTab
                // Ordinals 0, 1 and 2 are handled; any other ordinal only reaches the tab update
                // and refresh below.
                when (autoAiTab.ordinal) {
                    0 -> {
                        val binding = act.binding
                        val objects = act.toolViewModel.uiState.value.detectedObjects
                        // The loading indicator shows only while no objects are held, but
                        // startScan runs on every selection of this tab.
                        binding.autoAiPanel.setLoadingVisibility(objects.isNullOrEmpty())
                        act.toolViewModel.startScan()
                    }
                    1 -> {
                        val viewModel = act.toolViewModel
                        analytics.AnalyticsLogger.getInstance().logEvent("REMOVE_OBJECT_AUTOAI_TEXT_LAUNCH", Bundle())
                        // Detection starts only while textMasks is null, so returning to the tab
                        // reuses earlier results.
                        if (viewModel.uiState.value.textMasks == null) {
                            viewModel.viewModelScope.launch(block = DetectTextTask(viewModel, null))
                        }
                        analytics.AnalyticsLogger.getInstance().logEvent(
                            "REMOVE_OBJECT_CLICK_TAB_TEXT",
                            ErrorReporter.stringBundle("session_id", act.currentSessionId()),
                        )
                    }
                    2 -> {
                        val viewModel = act.toolViewModel
                        analytics.AnalyticsLogger.getInstance().logEvent("REMOVE_OBJECT_AUTOAI_WIRE_LAUNCH", Bundle())
                        if (viewModel.uiState.value.wireMasks == null) {
                            // Unlike text detection, wire detection checks the network first. When
                            // offline it sends ConnectionError and launches nothing, which leaves
                            // wireMasks null so a later visit retries.
                            if (!PassportScreensKt.isNetworkAvailable(viewModel.application)) {
                                viewModel.sendEvent(ConnectionError)
                            } else {
                                viewModel.viewModelScope.launch(block = DetectWiresTask(viewModel, null))
                            }
                        }
                        analytics.AnalyticsLogger.getInstance().logEvent(
                            "REMOVE_OBJECT_CLICK_TAB_WIRE",
                            ErrorReporter.stringBundle("session_id", act.currentSessionId()),
                        )
                    }
                }
                // Runs for every ordinal, after any detection has been started.
                act.binding.padView.setSelectedAutoAiTab(autoAiTab)
                act.refreshToolState()
            }
            // Brush type changed; restore mode follows the RESTORE brush.
            1 -> {
                val brushType = p1 as BrushType
                val padView = act.binding.padView
                padView.brushConfig.brushType = brushType
                (padView.binding.drawingView as SnapDrawingView).setRestoreMode(brushType == BrushType.RESTORE)
            }
            // Manual mode changed: 1 is lasso, 2 clears the drawing first.
            2 -> {
                val mode = (p1 as Number).toInt()
                // Mode 2 empties the selected ids, the in-progress path and the canvas before
                // resetting the pad view's drawing.
                if (mode == 2) {
                    val drawing = act.binding.padView.binding.drawingView as SnapDrawingView
                    drawing.selectedIds.clear()
                    drawing.currentPath = null
                    drawing.clearCanvas()
                    drawing.invalidate()
                    act.binding.padView.resetDrawing()
                }
                // Only mode 1 logs the lasso event; mode 2 and every other value log the brush
                // event.
                if (mode == 1) {
                    analytics.AnalyticsLogger.getInstance().logEvent(
                        "REMOVE_OBJECT_MANUAL_CLICK_LASSO",
                        ErrorReporter.stringBundle("session_id", act.currentSessionId()),
                    )
                } else {
                    analytics.AnalyticsLogger.getInstance().logEvent(
                        "REMOVE_OBJECT_MANUAL_CLICK_BRUSH",
                        ErrorReporter.stringBundle("session_id", act.currentSessionId()),
                    )
                }
            }
            // Super erase result; shows the unlock dialog when checked.
            3 -> {
                val checked = p1 as Boolean
                act.binding.toolControl.setSuperEraseChecked(checked)
                if (checked) {
                    // The dialog opens only for true; false just updates the switch.
                    SuperEraseUnlockDialog().show(act.supportFragmentManager, null)
                }
            }
            // Super erase clicked: run it for premium users, else offer the upsell.
            4 -> {
                if (PrefsHelper.isPremium()) {
                    val viewModel = act.toolViewModel
                    viewModel.viewModelScope.launch(block = SuperEraseTask(viewModel, null))
                } else {
                    val fragmentManager = act.supportFragmentManager
                    val callback = RemoveObjectClickHandler(act, 3)
                    val dialog: DialogFragment = PremiumUpsellDialog()
                    // The listener is registered for the premium_result key before the dialog is
                    // shown, with the activity as lifecycle owner, so it is in place when the
                    // dialog posts its result.
                    fragmentManager.setFragmentResultListener("premium_result", act, FragmentResultCallback(4, callback))
                    dialog.show(fragmentManager, null)
                }
            }
            // Dialog action: open the premium plans.
            else -> {
                // The result of the premium screen comes back through premiumLauncher, not through
                // this handler.
                act.premiumLauncher.launch(SnapNavigator.premiumIntent(act, "select_tier_popup"))
            }
        }
    }
}
