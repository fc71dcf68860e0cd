/*
 * Starts the activity's collectors inside a caller-supplied coroutine scope. invoke passes the
 * scope to create, which builds a fresh instance holding the activity and that scope, and
 * invokeSuspend then reads the scope back to launch every collector in it.
 */
package app.removeobject;

import builders.Builders;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;

import ixvelio.app.remove.screen.editor.RemoveObjectActivity;

/**
 * Launches five collectors as sibling coroutines in the given scope. It returns right after
 * launching without waiting, and all five are cancelled with the scope.
 */
public final class StartJobsCoroutine extends ContinuationImpl implements Function2 {
    public final RemoveObjectActivity activity;
    /**
     * Set only by create, and invokeSuspend casts it to CoroutineScope, so it must hold one before
     * invokeSuspend runs.
     */
    public Object scope;

    public StartJobsCoroutine(RemoveObjectActivity removeObjectActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = removeObjectActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A new instance per call keeps each run's scope and continuation separate and leaves this
        // instance unchanged.
        StartJobsCoroutine startJobsCoroutine = new StartJobsCoroutine(this.activity, continuation);
        startJobsCoroutine.scope = obj;
        return startJobsCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        StartJobsCoroutine startJobsCoroutine = (StartJobsCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // Whatever invokeSuspend returns is discarded, so invoke returns Unit.
        startJobsCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value is a failure result, while Unit passes through.
        kotlin.ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        RemoveObjectActivity removeObjectActivity = this.activity;
        // Mask 3 sets bits 1 and 2, so the null context and the 0 start argument are replaced by
        // their defaults.
        Builders.launch$default(coroutineScope, null, 0, new StateFlowCollector(removeObjectActivity, null), 3);
        // Each collector is built with the same activity and a null continuation.
        Builders.launch$default(coroutineScope, null, 0, new WatchedStateCollector(removeObjectActivity, null), 3);
        Builders.launch$default(coroutineScope, null, 0, new MaskStateCollector(removeObjectActivity, null), 3);
        Builders.launch$default(coroutineScope, null, 0, new CollectStateFlow(removeObjectActivity, null), 3);
        Builders.launch$default(coroutineScope, null, 0, new CollectOutputFlow(removeObjectActivity, null), 3);
        return Unit.INSTANCE;
    }
}
