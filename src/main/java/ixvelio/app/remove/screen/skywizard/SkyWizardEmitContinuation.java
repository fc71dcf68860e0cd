/*
 * Continuation that stores the value it is resumed with, sets the top bit of its label and calls
 * emit(null, this) again on the held collector, so that emit picks up from this saved state.
 */
package ixvelio.app.remove.screen.skywizard;

public final class SkyWizardEmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final kotlinx.coroutines.flow.FlowCollector collector;
    public Object result;
    public int label;

    public SkyWizardEmitContinuation(kotlinx.coroutines.flow.FlowCollector collector, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this continuation as already in use, so the emit call it
        // re-enters resumes from the stored label rather than starting over.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
