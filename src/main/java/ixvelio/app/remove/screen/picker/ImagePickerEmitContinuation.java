/*
 * Continuation object used when a flow collector's emit suspends and later resumes. It keeps the
 * resumed result, and it flags its label before emitting null to the stored collector again.
 */
package ixvelio.app.remove.screen.picker;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ImagePickerEmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final FlowCollector collector;

    public ImagePickerEmitContinuation(FlowCollector flowCollector, Continuation continuation) {
        super(continuation);
        this.collector = flowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label, leaving the lower bits as they were, so that label can carry
        // this flag in addition to its ordinary value.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
