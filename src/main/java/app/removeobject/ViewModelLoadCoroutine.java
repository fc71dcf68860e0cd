/*
 * Decodes a bitmap from the sessionId string through decodeBase64BitmapNoContext and returns it as
 * the coroutine's result, without suspending. create ignores its scope argument and copies
 * sessionId and viewModel into the new instance.
 */
package app.removeobject;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import app.editor.util.RemoveObjectUtilsKt;

public final class ViewModelLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String sessionId;
    public final RemoveObjectViewModel viewModel;

    /**
     * The constructor takes sessionId, then the continuation, then the view model, an order unlike
     * the field order, so callers must pass them in this order.
     */
    public ViewModelLoadCoroutine(String str, Continuation continuation, RemoveObjectViewModel removeObjectViewModel) {
        super(2, continuation);
        this.sessionId = str;
        this.viewModel = removeObjectViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ViewModelLoadCoroutine(this.sessionId, continuation, this.viewModel);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ViewModelLoadCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume rethrows before decoding.
        kotlin.ResultKt.throwOnFailure(obj);
        return RemoveObjectUtilsKt.decodeBase64BitmapNoContext(this.sessionId);
    }
}
