/*
 * Two-argument suspend lambda bound to an AnimeResultViewModel. create puts the incoming value
 * into item on a fresh instance, invoke runs that instance's body at once, and the body swaps in a
 * copy of uiState that differs only in availableSaveCount.
 */
package anime.result;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.jvm.functions.Function2;

// Stores the received count as the available save count in the UI state.
public final class AvailableSaveCountUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object item;
    public final AnimeResultViewModel owner;

    public AvailableSaveCountUpdater(AnimeResultViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.owner = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        AvailableSaveCountUpdater updater = new AvailableSaveCountUpdater(this.owner, continuation);
        updater.item = value;
        return updater;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // The value must be an Integer, and null is allowed; invoke returns Unit whatever the body
        // returns.
        AvailableSaveCountUpdater updater = (AvailableSaveCountUpdater) create((Integer) value, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        updater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        Integer count = (Integer) this.item;
        MutableStateFlow modelState = this.owner.uiState;
        // Retry loop: if another writer replaced the state between getValue and compareAndSet, the
        // copy is rebuilt from the newer state so that writer's change is not lost.
        while (true) {
            Object currentValue = modelState.getValue();
            // Mask 4095 keeps every field except availableSaveCount.
            Object newValue = AnimeResultUiModel.copy(
                    (AnimeResultUiModel) currentValue, null, null, null, null, null, false, false, null, false, false, false, null, count, 4095);
            if (modelState.compareAndSet(currentValue, newValue)) {
                return Unit.INSTANCE;
            }
        }
    }
}
