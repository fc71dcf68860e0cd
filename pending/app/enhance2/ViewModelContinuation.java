/*
 * Holds the resume state for EnhanceViewModel.processImage: on resumption it stores the result,
 * sets the top bit of label, and calls processImage again with itself as the continuation.
 */
package app.enhance2;

public final class ViewModelContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final EnhanceViewModel viewModel;

    public ViewModelContinuation(EnhanceViewModel viewModel, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return EnhanceViewModel.processImage(this.viewModel, null, this);
    }
}
