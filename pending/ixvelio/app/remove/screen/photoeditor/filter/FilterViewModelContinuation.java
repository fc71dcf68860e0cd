/*
 * Keeps the state of a suspended loadFilters call: the fields hold its locals across suspension
 * points, and label records where to resume.
 */
package ixvelio.app.remove.screen.photoeditor.filter;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import java.util.Iterator;
import java.util.Map;

public final class FilterViewModelContinuation extends ContinuationImpl {
    public FilterViewModel savedViewModel;
    public Map cachedMap;
    public Iterator iterator;
    public Map resultMap;
    public String currentKey;
    public Object result;
    public final FilterViewModel viewModel;
    public int label;

    public FilterViewModelContinuation(FilterViewModel filterViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = filterViewModel;
    }

    @Override // continuations.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        // Stores the value the awaited call resumed with, so loadFilters can read it.
        this.result = obj;
        // sign bit marks the continuation as resumed
        this.label |= Integer.MIN_VALUE;
        // Re-enters loadFilters with this object, which carries the saved fields and label.
        return FilterViewModel.loadFilters(this.viewModel, null, this);
    }
}
