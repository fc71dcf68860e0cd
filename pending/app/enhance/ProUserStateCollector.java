/*
 * Coroutine lambda that takes a Boolean pro-user flag and writes it into
 * EnhanceAnimeViewModel.state as isProUser, leaving the other fields alone. invoke creates a fresh
 * instance holding the flag and runs its body straight through to Unit without suspending.
 */
package app.enhance;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProUserStateCollector extends ContinuationImpl implements Function2 {
    /**
     * Filled in by create from the lambda argument, so each received value gets its own instance.
     */
    public boolean isProUser;
    public final EnhanceAnimeViewModel viewModel;

    public ProUserStateCollector(EnhanceAnimeViewModel enhanceAnimeViewModel, Continuation2 continuation2) {
        super(2, continuation2);
        this.viewModel = enhanceAnimeViewModel;
    }

    @Override // lambdas.ContinuationImpl
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        ProUserStateCollector proUserStateCollector = new ProUserStateCollector(this.viewModel, continuation2);
        proUserStateCollector.isProUser = ((Boolean) obj).booleanValue();
        return proUserStateCollector;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        Continuation2 continuation2 = (Continuation2) obj2;
        return ((ProUserStateCollector) create(Boolean.valueOf(booleanValue), continuation2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // lambdas.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine resumed with a failure, before the state is touched.
        kotlin.ResultKt.throwOnFailure(obj);
        boolean proUser = this.isProUser;
        MutableStateFlow mutableStateFlow = this.viewModel.state;
        while (true) {
            Object value = mutableStateFlow.getValue();
            boolean newProUser = proUser;
            // Mask 31 keeps the bits 1 through 16 fields, which is every field except isProUser.
            // The loop retries when another writer changed the state between the read and
            // compareAndSet.
            if (mutableStateFlow.compareAndSet(value, UiState.copy((UiState) value, null, null, false, 0, false, newProUser, 31))) {
                return Unit.INSTANCE;
            }
            proUser = newProUser;
        }
    }
}
