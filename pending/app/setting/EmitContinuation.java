/*
 * Continuation that stores its resumption result and passes itself back into OverlayHost.emit.
 */
package app.setting;

import kotlin.coroutines.Continuation;

import lambdas.ContinuationBase;

import overlay.OverlayHost;

public final class EmitContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public final OverlayHost collector;

    public EmitContinuation(OverlayHost overlayHost, Continuation2 continuation2) {
        super(continuation2);
        this.collector = overlayHost;
    }

    @Override // lambdas.ContinuationBase
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label and keeps its lower bits.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
