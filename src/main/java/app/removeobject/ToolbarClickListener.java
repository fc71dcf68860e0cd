/*
 * Dispatches toolbar clicks on the remove-object screen by the action code fixed at construction:
 * 0 logs and goes back, 1 undoes, 2 redoes, 3 starts removal, and any other code makes the loading
 * dialog non-cancelable. Undo and redo act on two histories. One is the brush editor's stroke
 * stacks on the mask view; the other is the view model's selection history, whose work is launched
 * as coroutines in the view model's scope. Removal gathers the mask view's selection, bitmaps and
 * stroke flags and hands them to the view model.
 */
package app.removeobject;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import java.util.List;

import analytics.AnalyticsLogger;
import app.popup.LoadingDialog;
import app.util.ErrorReporter;
import app.viewbinding.RemoveObjectBinding;

import editor.brush.BrushEditor;
import editor.brush.BrushStroke;
import editor.brush.StrokeListener;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Job;

import ixvelio.app.remove.R;
import ixvelio.app.remove.screen.editor.RemoveObjectActivity;

public final class ToolbarClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; any value outside 0 to 3 falls to the default branch.
     */
    public final int action;
    public final RemoveObjectActivity activity;

    public ToolbarClickListener(RemoveObjectActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0 -> {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Bundle bundle = ErrorReporter.createBundle("session_id", activity.getSessionId());
                // The event is logged with the session id before onBackPressed, so it is sent even
                // if the screen then closes.
                AnalyticsLogger.getInstance().logEvent("REMOVE_OBJECT_CLICK_BACK", bundle);
                activity.onBackPressed();
            }
            case 1 -> {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // If binding was never set, this check throws an uninitialized-property exception;
                // the same pattern recurs for every binding read below.
                RemoveObjectBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Undo tries brush strokes first; the selection history is undone only once the
                // stroke undo stack is empty.
                if (!binding.maskView.brushEditor.undoStack.isEmpty()) {
                    RemoveObjectBinding binding2 = activity.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    BrushEditor editor = binding2.maskView.brushEditor;
                    if (!editor.undoStack.isEmpty()) {
                        // The popped stroke is added to redoStack so redo can bring it back. The
                        // listener, when one is set, receives that stroke's data after the move.
                        BrushStroke stackValue = (BrushStroke) editor.undoStack.pop();
                        editor.redoStack.add(stackValue);
                        StrokeListener listener = editor.listener;
                        if (listener != null) {
                            listener.onStroke(stackValue.data);
                        }
                    }
                } else if (activity.getViewModel().selectionHistory.hasTasks()) {
                    RemoveObjectViewModel viewModel = activity.getViewModel();
                    String sessionId = viewModel.getSessionId();
                    String imageId = viewModel.getImageId();
                    Bundle bundle2 = new Bundle();
                    Bundle parcelable = new Bundle();
                    parcelable.putString("session_id", sessionId);
                    parcelable.putString("image_id", imageId);
                    AnalyticsLogger.getInstance().logEvent("REMOVE_OBJECT_CLICK_UNDO", parcelable);
                    // Any earlier saveJob is asked to cancel before a new removeSelection
                    // coroutine is launched and stored in its place, so saveJob always refers to
                    // the latest undo launch.
                    if (viewModel.selectionHistory.hasTasks()) {
                        Job job = viewModel.saveJob;
                        if (job != null) {
                            job.cancel(null);
                        }
                        viewModel.saveJob = kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (s, c) -> RemoveSelectionCoroutineKt.removeSelection(viewModel, c));
                    }
                }
            }
            case 2 -> {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Redo checks the selection history first, the opposite order to undo. While
                // runningTasks is non-empty, a popHistoryTask coroutine is launched; brush strokes
                // are redone only when it is empty.
                if (!activity.getViewModel().selectionHistory.runningTasks.isEmpty()) {
                    RemoveObjectViewModel viewModel = activity.getViewModel();
                    String sessionId = viewModel.getSessionId();
                    String imageId = viewModel.getImageId();
                    Bundle bundle3 = new Bundle();
                    Bundle object = new Bundle();
                    object.putString("session_id", sessionId);
                    object.putString("image_id", imageId);
                    AnalyticsLogger.getInstance().logEvent("REMOVE_OBJECT_CLICK_REDO", object);
                    if (!viewModel.selectionHistory.runningTasks.isEmpty()) {
                        // This job is not stored in saveJob, and no earlier job is cancelled
                        // before it starts.
                        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (s, c) -> PopHistoryTaskKt.popHistoryTask(viewModel, c));
                    }
                } else {
                    RemoveObjectBinding bindingRedo = activity.binding;
                    if (bindingRedo == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    if (!bindingRedo.maskView.brushEditor.redoStack.isEmpty()) {
                        RemoveObjectBinding binding3 = activity.binding;
                        if (binding3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        BrushEditor editor = binding3.maskView.brushEditor;
                        if (!editor.redoStack.isEmpty()) {
                            // Mirrors undo: the stroke moves from redoStack back to undoStack, and
                            // its data goes to the listener when one is set.
                            BrushStroke stackValue2 = (BrushStroke) editor.redoStack.pop();
                            editor.undoStack.add(stackValue2);
                            StrokeListener listener = editor.listener;
                            if (listener != null) {
                                listener.onStroke(stackValue2.data);
                            }
                        }
                    }
                }
            }
            case 3 -> {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The loading dialog is shown before the mask data is collected, so it is already
                // up when onRemoveClick starts.
                String title = activity.getString(R.string.popup_loading_remove_objects);
                Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                activity.showLoading(title);
                RemoveObjectViewModel viewModel = activity.getViewModel();
                RemoveObjectBinding binding4 = activity.binding;
                if (binding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // An unset binding at any of these reads throws before onRemoveClick is called,
                // after the loading dialog has already been shown.
                List<String> selectedIds = binding4.maskView.getSelectedIds();
                RemoveObjectBinding binding5 = activity.binding;
                if (binding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                List selectedObjectTypes = binding5.maskView.getSelectedObjectTypes();
                RemoveObjectBinding binding6 = activity.binding;
                if (binding6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Bitmap brushBitmap = binding6.maskView.getBrushBitmap();
                RemoveObjectBinding binding7 = activity.binding;
                if (binding7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Bitmap restoreMaskBitmap = binding7.maskView.getRestoreMaskBitmap();
                RemoveObjectBinding binding8 = activity.binding;
                if (binding8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                boolean hasBrushStrokes = binding8.maskView.hasBrushStrokes();
                RemoveObjectBinding binding9 = activity.binding;
                if (binding9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Hands over the selected object ids and types, the brush and restore-mask
                // bitmaps, and whether brush strokes and restore strokes exist.
                viewModel.onRemoveClick(selectedIds, selectedObjectTypes, brushBitmap, restoreMaskBitmap, hasBrushStrokes, binding9.maskView.hasRestoreStrokes());
                // The UI state is reset only after onRemoveClick has received the mask data.
                activity.getViewModel().resetUiState();
            }
            default -> {
                // Reached for any action code other than 0 to 3; when no loading dialog exists,
                // nothing happens.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                LoadingDialog dialog = activity.loadingDialog;
                if (dialog != null) {
                    dialog.setCancelable(false);
                }
            }
        }
    }
}
