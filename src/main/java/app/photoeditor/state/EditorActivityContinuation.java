/*
 * Holds the suspended state of EditorActivity.resolveCaptureUri: the activity to resume with, the
 * last result delivered, and the label that records where execution stopped.
 */
package app.photoeditor.state;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import ixvelio.app.remove.screen.photoeditor.EditorActivity;

// Continuation state for EditorActivity.resolveCaptureUri.
public final class EditorActivityContinuation extends ContinuationImpl {

    public final EditorActivity activityRef;
    public Object result;
    public EditorActivity activity;
    public int label;

    public EditorActivityContinuation(EditorActivity editorActivity, Continuation continuation) {
        super(continuation);
        this.activityRef = editorActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label is set before re-entering resolveCaptureUri. Under the Kotlin
        // continuation convention, this marks the call as a resumption that reuses this object.
        this.label |= Integer.MIN_VALUE;
        return EditorActivity.resolveCaptureUri(activityRef, this);
    }
}
