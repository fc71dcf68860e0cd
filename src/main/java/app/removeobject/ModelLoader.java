/*
 * Coroutine body that builds a ModelClassifier from the view model's context and stores it in the
 * view model's dialogJob field. invoke creates a fresh instance bound to the given continuation
 * and runs it. The body never suspends, so the asset mapping, interpreter creation and warm-up
 * classification inside the ModelClassifier constructor all run on whatever context launched this
 * coroutine.
 */
package app.removeobject;

import android.content.Context;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ModelLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RemoveObjectViewModel viewModel;

    public ModelLoader(RemoveObjectViewModel viewModel, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((ModelLoader) this.create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return new ModelLoader(this.viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons member = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(object);
        RemoveObjectViewModel viewModel = this.viewModel;
        Context context = viewModel.context;
        viewModel.dialogJob = new ModelClassifier(context);
        return Unit.INSTANCE;
    }
}
