/*
 * Runs once for each emitted effect category and hands that category's effects to the Epoxy
 * controller read from the given permission-state holder. create makes a fresh copy holding the
 * emitted category in value; invoke builds that copy and runs invokeSuspend straight away, with no
 * suspension point, then returns Unit.
 */
package ixvelio.app.remove.screen.anime.effects;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;

public final class EffectsStateCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create, then read back and cast to EffectCategory in invokeSuspend.
     */
    public java.lang.Object value;
    public final PermissionState viewModel;

    public EffectsStateCollector(PermissionState permissionState, Continuation2 continuation) {
        super(2, continuation);
        this.viewModel = permissionState;
    }

    @Override
    public final Continuation2 create(java.lang.Object category, Continuation2 continuation) {
        EffectsStateCollector effectsStateCollector = new EffectsStateCollector(this.viewModel, continuation);
        effectsStateCollector.value = category;
        return effectsStateCollector;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object category, java.lang.Object continuation) {
        // The cast to EffectCategory means any other non-null argument fails here with
        // ClassCastException.
        EffectsStateCollector effectsStateCollector = (EffectsStateCollector) create((EffectCategory) category, (Continuation2) continuation);
        Unit unit = Unit.INSTANCE;
        effectsStateCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume result before the controller is touched.
        kotlin.ResultKt.throwOnFailure(result);
        EffectCategory effectCategory = (EffectCategory) this.value;
        int stable = PermissionState.stable;
        // The controller is fetched from viewModel on every run, so each emission writes into the
        // same place.
        EffectsEpoxyController effectsEpoxyController = (EffectsEpoxyController) this.viewModel.epoxyController.getValue();
        // A null category and a category with a null effects list both end up as EmptyList, so
        // setEffects never receives null.
        List effects = effectCategory == null ? null : effectCategory.effects;
        if (effects == null) {
            effects = EmptyList.INSTANCE;
        }
        effectsEpoxyController.setEffects(effects);
        return Unit.INSTANCE;
    }
}
