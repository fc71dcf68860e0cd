/*
 * Carries the suspended state of EditorViewModel.loadStickers. It stores the delivered result,
 * sets the label's sign bit to mark a resumption, and resumes loadStickers with this object.
 */
package app.photoeditor.state;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ViewModelContinuation extends ContinuationImpl {
    public EditorViewModel viewModel;
    public final EditorViewModel viewModelRef;
    public Object result;
    public int label;

    public ViewModelContinuation(EditorViewModel editorViewModel, Continuation continuation) {
        super(continuation);
        this.viewModelRef = editorViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return viewModelRef.loadStickers(this);
    }
}
