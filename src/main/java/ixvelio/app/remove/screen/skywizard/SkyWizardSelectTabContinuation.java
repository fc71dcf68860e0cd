/*
 * Suspend lambda that takes an Integer and writes it into the view model's uiState flow. Each call
 * copies the current SkyWizardUiModel with every field kept except availableSaveCount, which takes
 * the incoming value. It then swaps the copy in with compare-and-set, so updates from other
 * coroutines are not overwritten.
 */
package ixvelio.app.remove.screen.skywizard;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class SkyWizardSelectTabContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object tabIndex;
    public final SkyWizardViewModel viewModel;

    public SkyWizardSelectTabContinuation(SkyWizardViewModel skyWizardViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = skyWizardViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SkyWizardSelectTabContinuation skyWizardSelectTabContinuation = new SkyWizardSelectTabContinuation(this.viewModel, continuation);
        // The argument is kept on the new instance because invokeSuspend reads it from this field
        // and not from its own parameter.
        skyWizardSelectTabContinuation.tabIndex = obj;
        return skyWizardSelectTabContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh instance bound to the given continuation and runs it at once; Unit is
        // passed only to satisfy invokeSuspend, and the Integer cast fails fast on a wrong
        // argument type.
        return ((SkyWizardSelectTabContinuation) create((Integer) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the value the lambda was resumed with carries a failure, before any state is
        // read.
        kotlin.ResultKt.throwOnFailure(obj);
        Integer value2 = (Integer) this.tabIndex;
        MutableStateFlow mutableStateFlow = this.viewModel.uiState;
        Object value;
        SkyWizardUiModel copy;
        // Retry until the state flow accepts the updated model
        do {
            value = mutableStateFlow.getValue();
            // Mask 4095 sets bits 1 through 2048, so the first twelve fields come from the current
            // value and the null, zero and false arguments are ignored; only bit 4096 is clear, so
            // value2 becomes availableSaveCount.
            copy = SkyWizardUiModel.copy((SkyWizardUiModel) value, null, null, null, 0, null, 0.0f, 0.0f, null, null, null, false, false, value2, 4095);
        } while (!mutableStateFlow.compareAndSet(value, copy));
        return Unit.INSTANCE;
    }
}
