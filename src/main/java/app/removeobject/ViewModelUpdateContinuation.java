/*
 * Resume point for saveEraseResult. On resume it stores the result, sets the top bit of
 * resumeFlags, and calls viewModel.saveEraseResult again with null, null, false, false and this
 * continuation, returning what that call returns.
 */
package app.removeobject;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ViewModelUpdateContinuation extends ContinuationImpl {
    public RemoveObjectViewModel currentViewModel;
    public Object result;
    public int resumeFlags;
    public final RemoveObjectViewModel viewModel;

    public ViewModelUpdateContinuation(RemoveObjectViewModel removeObjectViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = removeObjectViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resumeFlags |= Integer.MIN_VALUE;
        return this.viewModel.saveEraseResult(null, null, false, false, this);
    }
}
