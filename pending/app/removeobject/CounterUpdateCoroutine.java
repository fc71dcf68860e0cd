/*
 * Shows each integer it is handed in the activity's counter view, then has the activity refresh
 * its counter. invoke makes a fresh instance through create, which keeps the value in count, and
 * runs invokeSuspend once. Nothing suspends, so each value is handled at once on the calling
 * thread and Unit is returned.
 */
package app.removeobject;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.viewbinding.RemoveObjectBinding;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.Intrinsics;

import ixvelio.app.remove.screen.editor.RemoveObjectActivity;

public final class CounterUpdateCoroutine extends SuspendLambda implements Function2 {
    public final RemoveObjectActivity activity;
    /**
     * Set only by create. invokeSuspend casts it to Integer, so a value of any other type fails
     * there.
     */
    public Object count;

    public CounterUpdateCoroutine(RemoveObjectActivity removeObjectActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = removeObjectActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        CounterUpdateCoroutine counterUpdateCoroutine = new CounterUpdateCoroutine(this.activity, continuation);
        counterUpdateCoroutine.count = obj;
        return counterUpdateCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CounterUpdateCoroutine counterUpdateCoroutine = (CounterUpdateCoroutine) create((Integer) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        counterUpdateCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any view is touched.
        kotlin.ResultKt.throwOnFailure(obj);
        Integer counter = (Integer) this.count;
        RemoveObjectActivity removeObjectActivity = this.activity;
        RemoveObjectBinding removeObjectBinding = removeObjectActivity.binding;
        // An unset binding throws UninitializedPropertyAccessException rather than skipping the
        // update.
        if (removeObjectBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        removeObjectBinding.counterView.setCounter(counter);
        removeObjectActivity.refreshCounter();
        return Unit.INSTANCE;
    }
}
