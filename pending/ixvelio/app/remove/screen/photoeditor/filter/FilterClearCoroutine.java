/*
 * Deletes the editor's filter thumbnail files as a suspend lambda taking a scope and a
 * continuation, then completes with Unit. All the work happens in one pass of invokeSuspend, which
 * never returns the suspended marker.
 */
package ixvelio.app.remove.screen.photoeditor.filter;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import app.image.ops.ImageUtils;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

public final class FilterClearCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FilterViewModel viewModel;

    public FilterClearCoroutine(FilterViewModel filterViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = filterViewModel;
    }

    @Override // continuations.SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        // Each run gets a fresh instance bound to the new continuation; only the view model is
        // shared.
        return new FilterClearCoroutine(this.viewModel, continuation);
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((FilterClearCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        // The result of invokeSuspend is dropped, so invoke always yields Unit.
        return Unit.INSTANCE;
    }

    @Override // continuations.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the exception if the coroutine was resumed with a failed Result.
        kotlin.ResultKt.throwOnFailure(obj);
        // getClass has no other effect here; it throws NullPointerException if scope is null,
        // before any deletion.
        this.viewModel.scope.getClass();
        ImageUtils.deleteFilterThumbnails();
        return Unit.INSTANCE;
    }
}
