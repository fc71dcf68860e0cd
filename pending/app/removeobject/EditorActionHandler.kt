/*
 * Maps an integer action id to one editor reaction on a RemoveObjectActivity, so a single
 * function-typed object can serve as a click callback for dialogs and buttons. Most ids log an
 * analytics event with the session id and then confirm, clear history, close the screen, clear a
 * tooltip flag or save. Save (id 3) either saves at best quality, shows the daily limit sheet, or
 * opens a tier dialog whose high-quality choice re-enters this class as id 8, which routes id 7's
 * high-quality save through historyManager.
 */
package app.removeobject

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsLogger
import app.core.AppContextProvider
import app.core2.PrefsHelper
import app.dispatch.DispatchLambda
import app.lambda.IndexedCallback
import app.popup.TierSelectDialog
import kotlinx.coroutines.launch
import ixvelio.app.remove.screen.editor.RemoveObjectActivity

/**
 * The actionId is fixed at construction, and each invoke runs only that id's branch, so one
 * instance can be invoked repeatedly.
 */
class EditorActionHandler(private val activity: RemoveObjectActivity, private val actionId: Int) : () -> Unit {
    override fun invoke() {
        when(actionId) {
            0 -> {
                activity.onConfirmClick()
            }

            1 -> {
                val sessionId = activity.getSessionId()
                AnalyticsLogger.getInstance().logEvent("POPUP_REVERT_CLICK_REVERT", bundleOf("session_id" to sessionId))
                val viewModel = activity.viewModel

                // ClearHistoryTask is launched in viewModelScope, so it outlives this call and is
                // cancelled together with the view model.
                viewModel.viewModelScope.launch(block = ClearHistoryTask(viewModel))
            }

            2 -> {
                val sessionId = activity.getSessionId()
                AnalyticsLogger.getInstance().logEvent("POPUP_REVERT_CLICK_CANCEL", bundleOf("session_id" to sessionId))
            }

            3 -> {
                val viewModel = activity.viewModel

                if (viewModel.isFirstSave) {
                    AnalyticsLogger.getInstance().logEvent("FIRST_TIME_CLICK_SAVE", bundleOf("session_id" to viewModel.currentSessionId()))
                    viewModel.isFirstSave = false
                }

                // Branch order matters: when PrefsHelper.runBlockingTrue() is true the save goes
                // straight out at MaskQuality.BEST with no limit check; only otherwise is the
                // "remove_object" limit consulted before the tier dialog is offered.
                if (PrefsHelper.runBlockingTrue()) {
                    activity.viewModel.onSaveClick(
                        quality = MaskQuality.BEST,
                        restoreMaskBitmap = activity.binding.editorView.getRestoreMaskBitmap()
                    )
                } else if (activity.viewModel.hasReachedLimit("remove_object")) {
                    AppContextProvider.showDailyLimitSheet(activity.supportFragmentManager, "remove_object")
                } else {
                    val sessionId = activity.getSessionId()
                    val imageId = activity.viewModel.getImageId()

                    val params = Bundle()
                    params.putString("session_id", sessionId)
                    params.putString("image_id", imageId)
                    params.putAll(bundleOf("service_mode" to "remove_object"))
                    AnalyticsLogger.getInstance().logEvent("POPUP_SELECT_TIER_LAUNCH", params)

                    // The session id is read again for the dialog and stored as a Serializable
                    // under ARG_SESSION_ID.
                    val sessionId2 = activity.getSessionId()
                    val arguments = Bundle()
                    arguments.putSerializable("ARG_SESSION_ID", sessionId2)

                    val fragment = TierSelectDialog()
                    fragment.arguments = arguments
                    // The high-quality callback is a new handler with id 8, so choosing it
                    // re-enters this class; the secondary callback is a RemoveObjectClickHandler,
                    // whose id 5 is unrelated to id 5 here.
                    fragment.onHighQualityClick = EditorActionHandler(activity, 8)
                    fragment.onSecondaryClick = RemoveObjectClickHandler(activity, 5)
                    fragment.show(activity.supportFragmentManager, "DownloadImageSelectionFragment")
                }
            }

            4 -> {
                val sessionId = activity.getSessionId()
                AnalyticsLogger.getInstance().logEvent("POPUP_BACK_CLICK_OK", bundleOf("session_id" to sessionId))
                activity.finish()
            }

            5 -> {
                val sessionId = activity.getSessionId()
                AnalyticsLogger.getInstance().logEvent("POPUP_BACK_CLICK_CANCEL", bundleOf("session_id" to sessionId))
            }

            6 -> {
                val viewModel = activity.viewModel

                // Compare-and-set loop: it re-reads uiState7 and retries until the copy with the
                // tooltip flag cleared replaces exactly the state that was read, so a concurrent
                // update is not lost.
                while (true) {
                    val value = viewModel.uiState7
                    val state = value.value
                    if (value.compareAndSet(state, state.copy(shouldShowSuperEraseSettingTooltip = false))) break
                }
            }

            7 -> {
                val viewModel = activity.viewModel

                viewModel.onSaveClick(
                    quality = MaskQuality.HIGH,
                    restoreMaskBitmap = activity.binding.editorView.getRestoreMaskBitmap()
                )
            }

            8 -> {
                // The deferred action is id 7, the high-quality save, wrapped in a DispatchLambda
                // that is run now or after historyManager's step.
                val runAfterReady = EditorActionHandler(activity, 7)
                val historyManager = activity.historyManager

                val dispatchLambdaButtonClick = DispatchLambda(24, runAfterReady, activity)

                // Three paths: a disabled manager invokes the lambda at once with true; a ready
                // state shows with the lambda as callback; otherwise prepare() runs and
                // fallback().start gets the lambda wrapped in IndexedCallback.
                if (!historyManager.isEnabled()) {
                    dispatchLambdaButtonClick.invoke(true)
                } else {
                    if (historyManager.state.isReady()) {
                        historyManager.state.show(activity, dispatchLambdaButtonClick)
                    } else {
                        historyManager.state.prepare()
                        historyManager.fallback().start(activity, IndexedCallback(22, dispatchLambdaButtonClick))
                    }
                }
            }

            else -> {
                // Any id outside 0 to 8, negatives included, ends here.
                activity.viewModel.refresh()
            }
        }
    }
}
