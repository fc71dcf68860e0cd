/*
 * Two-argument suspend lambda that passes its first argument to a Function1 callback. invoke
 * builds a fresh copy bound to the value and continuation and runs its body straight away. As a
 * result the callback fires synchronously and invoke returns Unit.
 */
package app.coroutine;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ValueCallbackContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 callback;
    public Object result;

    public ValueCallbackContinuation(Function1 function1, Continuation continuation) {
        super(2, continuation);
        this.callback = function1;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        // A failure result is rethrown here, so the callback never runs when the lambda is resumed
        // with an exception.
        kotlin.ResultKt.throwOnFailure(o);
        this.callback.invoke(this.result);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(final Object result, final Continuation continuation) {
        // Each call gets a new instance, so this lambda stays reusable; the value is carried in
        // the copy's result field.
        final ValueCallbackContinuation valueCallbackContinuation = new ValueCallbackContinuation(this.callback, continuation);
        valueCallbackContinuation.result = result;
        return valueCallbackContinuation;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        ValueCallbackContinuation continuation = (ValueCallbackContinuation) this.create(o, (Continuation) o2);
        Unit unit = Unit.INSTANCE;
        // The body is run directly with Unit rather than through resume; it never suspends, so
        // invoke always returns Unit.
        continuation.invokeSuspend(unit);
        return unit;
    }
}
