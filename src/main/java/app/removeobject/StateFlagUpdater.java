/*
 * Coroutine body that writes one Boolean into the view model's uiState. create stores the incoming
 * value in enabled on a fresh instance per call. invokeSuspend publishes a copy of the current
 * RemoveObjectUiModel carrying that value. It differs from ProcessingFlagUpdater only in which
 * argument receives the value, the ninth here, and in the trailing number passed to copy$default.
 */
package app.removeobject;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class StateFlagUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RemoveObjectViewModel viewModel;
    public boolean enabled;

    public StateFlagUpdater(RemoveObjectViewModel viewModel, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((StateFlagUpdater) this.create((Boolean) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        StateFlagUpdater loader = new StateFlagUpdater(this.viewModel, continuation);
        loader.enabled = (Boolean) object;
        return loader;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        RemoveObjectUiModel newState;
        CoroutineSingletons member = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(object);
        boolean showLoading = this.enabled;
        MutableStateFlow stateFlow = this.viewModel.uiState;
        // Read-copy-compareAndSet loop: when another writer changed the state between getValue and
        // compareAndSet, the copy is rebuilt from the newer state rather than replacing it.
        while (true) {
            Object currentState = stateFlow.getValue();
            newState = RemoveObjectUiModel.copy$default(
                    (RemoveObjectUiModel) currentState, null, null, false,
                    false, null, null, false, false, showLoading, false, 767
            );
            if (stateFlow.compareAndSet(currentState, newState)) break;
        }
        return Unit.INSTANCE;
    }
}
