/*
 * Handles a long press on the revert control of the remove-object screen. It always logs the
 * press. When the view model's selection history can undo, it also logs a popup launch and shows a
 * confirmation alert. That alert is built from three string resources and two EditorActionHandler
 * callbacks created with codes 1 and 2. The press is consumed only when there is something to
 * revert.
 */
package app.removeobject;

import android.os.Bundle;
import android.view.View;

import analytics.AnalyticsLogger;
import app.fragment.BaseToolActivity;
import app.util.ErrorReporter;

import kotlin.jvm.internal.Intrinsics;

import ixvelio.app.remove.R;
import ixvelio.app.remove.screen.editor.RemoveObjectActivity;

public final class RevertLongClickListener implements View.OnLongClickListener {
    public final RemoveObjectActivity activity;

    public RevertLongClickListener(RemoveObjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Bundle bundle = ErrorReporter.createBundle("session_id", activity.getSessionId());
        AnalyticsLogger.getInstance().logEvent("REMOVE_OBJECT_CLICK_REVERT", bundle);

        if (activity.getViewModel().selectionHistory.canUndo()) {
            Bundle bundle1 = ErrorReporter.createBundle("session_id", activity.getSessionId());
            AnalyticsLogger.getInstance().logEvent("POPUP_REVERT_LAUNCH", bundle1);
            String string = activity.getString(R.string.popup_revert_title);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            String string2 = activity.getString(R.string.popup_revert_body);
            Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
            String string3 = activity.getString(R.string.popup_revert_button);
            Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
            BaseToolActivity.showAlertWithDefaults(activity, string, string2, string3, new EditorActionHandler(activity, 1), new EditorActionHandler(activity, 2), 4);
        }

        // Returning false when nothing can be undone leaves the long press unconsumed. canUndo is
        // read again here rather than reusing the result of the check above.
        return activity.getViewModel().selectionHistory.canUndo();
    }
}
