/*
 * A coroutine body that, when run, asks the enhance activity to start processing in API mode,
 * passing null for both of the other arguments. invoke makes a fresh copy bound to the same
 * activity through create and runs its body at once. The body never suspends, so it finishes in
 * one step and returns Unit.
 */
package app.enhance2;

import ixvelio.app.remove.screen.enhance.EnhanceImageActivity;

import app.fragment.BaseToolActivity;

import app.processing.ProcessMode;

public final class ApiModeLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final EnhanceImageActivity activity;

    public ApiModeLambda(EnhanceImageActivity activity, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new ApiModeLambda(this.activity, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ApiModeLambda lambda = (ApiModeLambda) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result handed in is rethrown here, before processing is started.
        kotlin.ResultKt.throwOnFailure(result);
        ProcessMode apiMode = ProcessMode.API;
        int defaultCode = BaseToolActivity.DEFAULT_CODE;
        this.activity.startProcessing(apiMode, null, null);
        return kotlin.Unit.INSTANCE;
    }
}
