/*
 * Suspend lambda that writes an incoming save count into the RestorationViewModel's uiState.
 * create stores the Integer argument in L$0, and invokeSuspend replaces the model's
 * availableSaveCount with it. The update finishes without suspending.
 */
package app.restore.ui;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class AvailableSaveCountUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final RestorationViewModel this$0;

    public AvailableSaveCountUpdate(RestorationViewModel restorationViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = restorationViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        AvailableSaveCountUpdate availableSaveCountUpdate = new AvailableSaveCountUpdate(this.this$0, continuation);
        availableSaveCountUpdate.L$0 = obj;
        return availableSaveCountUpdate;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to Integer, so any other type fails here with
        // ClassCastException; null passes the cast and is stored as a null count.
        return ((AvailableSaveCountUpdate) create((Integer) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        Integer num = (Integer) this.L$0;
        RestorationViewModel restorationViewModel = this.this$0;
        MutableStateFlow mutableStateFlow = restorationViewModel.uiState;
        Object value;
        RestorationUiModel copy$default;
        // This is a read, copy and compareAndSet loop. If another writer changes uiState between
        // the read and the set, the set fails and the copy is rebuilt from the newer value, so
        // that writer's change is kept.
        do {
            value = mutableStateFlow.getValue();
            // Mask 8191 sets bits 1 through 4096, so all thirteen other fields are copied from the
            // current value. Bit 8192 is clear, so availableSaveCount takes num, null included.
            copy$default = RestorationUiModel.copy$default((RestorationUiModel) value, null, null, null, null, null, false, null, false, false, null, null, null, null, num, 8191);
        } while (!mutableStateFlow.compareAndSet(value, copy$default));
        return Unit.INSTANCE;
    }
}
