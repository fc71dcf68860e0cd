/*
 * Handles clicks for the toolbar buttons, with type choosing the action. 0 starts three coroutines
 * on the view model, 1 undoes, 2 redoes, 3 asks to revert, and any other value goes back. Undo and
 * redo move entries between the view model's two string stacks and write the new top into uiState
 * with a compareAndSet retry loop. The render coroutine then redraws from that state.
 */
package ixvelio.app.remove.screen.skywizard;

import android.os.Bundle;
import android.view.View;

import app.fragment.BaseToolActivity;

import kotlin.jvm.internal.Intrinsics;

import app.editor.util.RemoveObjectUtilsKt;

import java.util.Stack;

import kotlinx.coroutines.flow.MutableStateFlow;

import ixvelio.app.remove.R;

/** Click listener shared by the sky wizard toolbar buttons; {@code type} selects the action. */
public final class SkyWizardToolbarListener implements View.OnClickListener {

    public final int type;
    public final SkyWizardActivity activity;

    public SkyWizardToolbarListener(SkyWizardActivity skyWizardActivity, int type) {
        this.type = type;
        this.activity = skyWizardActivity;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        SkyWizardActivity skyWizardActivity = this.activity;
        switch (type) {
            case 0: {
                int classInit = SkyWizardActivity.classInitMarker;
                Intrinsics.checkNotNullParameter(skyWizardActivity, "this$0");
                SkyWizardViewModel viewModel = skyWizardActivity.getViewModel();
                viewModel.getClass();
                // The three coroutines are launched one after another on viewModelScope with
                // default start. Each runs on its own, so they are not guaranteed to finish in
                // launch order, and all are cancelled when the view model is cleared.
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SkyWizardPrepareCoroutine(viewModel, null));
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SkyWizardDetectCoroutine(viewModel, null));
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SkyWizardCleanupCoroutine(viewModel, null));
                break;
            }
            case 1: {
                int classInit = SkyWizardActivity.classInitMarker;
                Intrinsics.checkNotNullParameter(skyWizardActivity, "this$0");
                SkyWizardViewModel viewModel = skyWizardActivity.getViewModel();
                // Nothing happens on an empty undo stack, but the analytics event is still logged.
                // For example, with undo [a, b], b moves to redo and a becomes the current entry.
                // With undo [a], a moves, and peekOrNull gives null for the now-empty stack.
                Stack<String> stack = viewModel.undoStack;
                if (!stack.isEmpty()) {
                    String popped = stack.pop();
                    viewModel.redoStack.push(popped);
                    MutableStateFlow uiState;
                    Object value;
                    // retry until the state update is applied atomically
                    do {
                        // The copy carries the new top of the undo stack, and the loop retries
                        // until the swap succeeds against the latest value.
                        uiState = viewModel.uiState;
                    } while (!uiState.compareAndSet(value = uiState.getValue(), SkyWizardUiModel.copy((SkyWizardUiModel) value, null, null, null, 0, (String) RemoveObjectUtilsKt.peekOrNull(stack), 0.0f, 0.0f, null, null, null, false, false, null, 8175)));
                }
                Bundle bundle = new Bundle();
                analytics.AnalyticsLogger.getInstance().logEvent("SKY_EDITOR_CLICK_UNDO", bundle);
                break;
            }
            case 2: {
                int classInit = SkyWizardActivity.classInitMarker;
                Intrinsics.checkNotNullParameter(skyWizardActivity, "this$0");
                SkyWizardViewModel viewModel = skyWizardActivity.getViewModel();
                // Redo mirrors undo: the top of redo moves back onto undo, and the state takes
                // that entry. For example, with redo [b] and undo [a], undo becomes [a, b] and b
                // is written.
                Stack<String> stack = viewModel.redoStack;
                if (!stack.isEmpty()) {
                    String popped = stack.pop();
                    Stack<String> undoStack = viewModel.undoStack;
                    undoStack.push(popped);
                    MutableStateFlow uiState;
                    Object value;
                    // retry until the state update is applied atomically
                    do {
                        uiState = viewModel.uiState;
                    } while (!uiState.compareAndSet(value = uiState.getValue(), SkyWizardUiModel.copy((SkyWizardUiModel) value, null, null, null, 0, (String) RemoveObjectUtilsKt.peekOrNull(undoStack), 0.0f, 0.0f, null, null, null, false, false, null, 8175)));
                }
                Bundle bundle = new Bundle();
                analytics.AnalyticsLogger.getInstance().logEvent("SKY_EDITOR_CLICK_REDO", bundle);
                break;
            }
            case 3: {
                int classInit = SkyWizardActivity.classInitMarker;
                Intrinsics.checkNotNullParameter(skyWizardActivity, "this$0");
                // The dialog's confirm action is SkyWizardClickAction with type 0. Both events are
                // logged when the dialog opens, before the user chooses.
                String string = skyWizardActivity.getString(R.string.popup_revert_title);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                String string2 = skyWizardActivity.getString(R.string.popup_revert_body);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                String string3 = skyWizardActivity.getString(R.string.popup_revert_button);
                Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                skyWizardActivity.showAlertDialog(string, string2, string3, skyWizardActivity.getString(R.string.common_cancel), new SkyWizardClickAction(skyWizardActivity, 0), null);
                Bundle bundle = new Bundle();
                analytics.AnalyticsLogger.getInstance().logEvent("SKY_EDITOR_CLICK_REVERT", bundle);
                Bundle bundle2 = new Bundle();
                analytics.AnalyticsLogger.getInstance().logEvent("SKY_EDITOR_REVERT_LAUNCH", bundle2);
                break;
            }
            // Any type other than 0 to 3 behaves like the system back button.
            default: {
                int classInit = SkyWizardActivity.classInitMarker;
                Intrinsics.checkNotNullParameter(skyWizardActivity, "this$0");
                skyWizardActivity.onBackPressed();
                break;
            }
        }
    }
}
