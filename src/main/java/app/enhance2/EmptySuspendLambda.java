/*
 * A two-argument coroutine body that does nothing: invokeSuspend only rethrows a failed result and
 * otherwise returns Unit. invoke builds a fresh instance through create with the given
 * continuation and runs it straight away, and the scope argument is never read.
 */
package app.enhance2;

public final class EmptySuspendLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new EmptySuspendLambda(2, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        EmptySuspendLambda lambda = (EmptySuspendLambda) create(scope, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        return kotlin.Unit.INSTANCE;
    }

    /**
     * The arity goes straight to SuspendLambda; create always passes 2, matching Function2.
     */
    public EmptySuspendLambda(int arity, kotlin.coroutines.Continuation completion) {
        super(arity, completion);
    }
}
