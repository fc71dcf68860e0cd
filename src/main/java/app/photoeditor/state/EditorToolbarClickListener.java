/*
 * Dispatches clicks from the editor's toolbar buttons to EditorActivity, choosing the behaviour
 * from the action code fixed at construction. Codes 0 to 3 handle back, reset, crop close and crop
 * apply. Code 4 performs undo and any other value performs redo; both walk EditorViewModel's undo
 * and redo stacks and then refresh the action buttons. Every branch except back logs a named
 * analytics event with an empty bundle.
 */
package app.photoeditor.state;

import android.os.Bundle;
import android.view.View;

import app.core2.UndoRedoStacks;

import app.fragment.BaseToolActivity;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.ViewModelKt;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import analytics.AnalyticsLogger;

import java.util.ArrayList;
import java.util.Stack;

import kotlin.collections.CollectionsKt;

import ixvelio.app.remove.R;
import ixvelio.app.remove.screen.photoeditor.EditorActivity;
import ixvelio.app.remove.screen.photoeditor.EditorState;

import java.util.Collection;

public final class EditorToolbarClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; any value outside 0 to 4 falls through to redo.
     */
    public final int action;
    public final EditorActivity activity;

    public EditorToolbarClickListener(EditorActivity editorActivity, int action) {
        this.action = action;
        this.activity = editorActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                int toolIndex = EditorActivity.DEFAULT_TOOL_INDEX;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                this.activity.onBackPressed();
                return;
            }
            case 1: {
                int toolIndex = EditorActivity.DEFAULT_TOOL_INDEX;
                EditorActivity editorActivity = this.activity;
                Intrinsics.checkNotNullParameter(editorActivity, "this$0");
                Bundle bundle = new Bundle();
                AnalyticsLogger.getInstance().logEvent("LOCAL_EDITOR_CLICK_RESET", bundle);
                // The revert popup text comes from string resources. Its confirm action runs
                // EditorActionLambda with code 2 on this activity, and its cancel action does
                // nothing.
                String title = editorActivity.getString(R.string.popup_revert_title);
                Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                String body = editorActivity.getString(R.string.popup_revert_body);
                Intrinsics.checkNotNullExpressionValue(body, "getString(...)");
                String buttonText = editorActivity.getString(R.string.popup_revert_button);
                Intrinsics.checkNotNullExpressionValue(buttonText, "getString(...)");
                BaseToolActivity.showAlertWithDefaults$default(editorActivity, title, body, buttonText, new EditorActionLambda(2, editorActivity), () -> kotlin.Unit.INSTANCE, 4);
                return;
            }
            case 2: {
                int toolIndex = EditorActivity.DEFAULT_TOOL_INDEX;
                EditorActivity editorActivity = this.activity;
                Intrinsics.checkNotNullParameter(editorActivity, "this$0");
                // Closing the crop tool passes null, which clears the URI held by the tool view
                // model.
                editorActivity.getToolViewModel().updateUri(null);
                Bundle bundle = new Bundle();
                AnalyticsLogger.getInstance().logEvent("LOCAL_EDITOR_CLICK_CROP_CLOSE", bundle);
                return;
            }
            case 3: {
                int toolIndex = EditorActivity.DEFAULT_TOOL_INDEX;
                EditorActivity editorActivity = this.activity;
                Intrinsics.checkNotNullParameter(editorActivity, "this$0");
                // The URI handling runs asynchronously in the activity's lifecycle scope, so it is
                // cancelled if the activity is destroyed. The analytics event below is logged
                // without waiting for it.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(editorActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new HandleImageUriCoroutine(editorActivity, null));
                Bundle bundle = new Bundle();
                AnalyticsLogger.getInstance().logEvent("LOCAL_EDITOR_CLICK_CROP_APPLY", bundle);
                return;
            }
            case 4: {
                int toolIndex = EditorActivity.DEFAULT_TOOL_INDEX;
                EditorActivity editorActivity = this.activity;
                Intrinsics.checkNotNullParameter(editorActivity, "this$0");
                EditorViewModel toolViewModel = editorActivity.getToolViewModel();
                // The undo loop looks at the undo stack without its top entry. While
                // hasPendingChanges accepts that shortened list, it moves the top entry from undo
                // to redo and inspects the new top. A state that stateIfChanged reports as
                // unchanged (null) is skipped and the loop steps back again; the first changed
                // state is applied and ends the loop.
                while (true) {
                    // Only a mutable copy is trimmed, so this check leaves the real undo stack
                    // untouched.
                    ArrayList mutableList = (ArrayList) CollectionsKt.toMutableList((Collection) toolViewModel.history.undoStack);
                    if (!mutableList.isEmpty()) {
                        mutableList.remove(CollectionsKt.getLastIndex(mutableList));
                    }
                    if (toolViewModel.hasPendingChanges(mutableList)) {
                        UndoRedoStacks undoRedoStacks = toolViewModel.history;
                        Stack stack = undoRedoStacks.undoStack;
                        if (!stack.isEmpty()) {
                            undoRedoStacks.redoStack.add(stack.pop());
                        }
                        // After the pop, peek reads the state that becomes current;
                        // java.util.Stack.peek throws EmptyStackException if nothing is left.
                        EditorState editorState = (EditorState) stack.peek();
                        Intrinsics.checkNotNullExpressionValue(editorState, "peek(...)");
                        EditorState stateIfChanged = toolViewModel.stateIfChanged(editorState);
                        if (stateIfChanged != null) {
                            // The update is launched in the view model's scope and the loop stops
                            // at once, without waiting for the update to finish.
                            BuildersKt.launch(ViewModelKt.getViewModelScope(toolViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateEditorStateCoroutine(stateIfChanged, toolViewModel, true, null));
                            break;
                        }
                    } else {
                        break;
                    }
                }
                // Runs once the loop ends, so the enabled state of the buttons reflects the final
                // stack sizes.
                editorActivity.updateActionButtons();
                Bundle bundle = new Bundle();
                AnalyticsLogger.getInstance().logEvent("LOCAL_EDITOR_CLICK_UNDO", bundle);
                return;
            }
            default: {
                int toolIndex = EditorActivity.DEFAULT_TOOL_INDEX;
                EditorActivity editorActivity = this.activity;
                Intrinsics.checkNotNullParameter(editorActivity, "this$0");
                EditorViewModel toolViewModel = editorActivity.getToolViewModel();
                // Redo mirrors undo. While hasPendingChanges accepts the whole redo stack, the top
                // redo entry moves onto the undo stack and becomes the candidate state. Any
                // candidate that stateIfChanged reports as unchanged is skipped.
                while (true) {
                    if (toolViewModel.hasPendingChanges(toolViewModel.history.redoStack)) {
                        UndoRedoStacks undoRedoStacks = toolViewModel.history;
                        Stack stack = undoRedoStacks.redoStack;
                        if (!stack.isEmpty()) {
                            undoRedoStacks.undoStack.add(stack.pop());
                        }
                        EditorState editorState = (EditorState) undoRedoStacks.undoStack.peek();
                        Intrinsics.checkNotNullExpressionValue(editorState, "peek(...)");
                        EditorState stateIfChanged = toolViewModel.stateIfChanged(editorState);
                        if (stateIfChanged != null) {
                            BuildersKt.launch(ViewModelKt.getViewModelScope(toolViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateEditorStateCoroutine(stateIfChanged, toolViewModel, true, null));
                            break;
                        }
                    } else {
                        break;
                    }
                }
                editorActivity.updateActionButtons();
                Bundle bundle = new Bundle();
                AnalyticsLogger.getInstance().logEvent("LOCAL_EDITOR_CLICK_REDO", bundle);
                return;
            }
        }
    }
}
