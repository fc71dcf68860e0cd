/*
 * Coroutine body that shows or hides the effect selection activity's loading indicator, depending
 * on the flag captured at construction. It finishes without suspending: invoke creates a fresh
 * copy bound to the given continuation, runs invokeSuspend directly and returns Unit.
 */
package ixvelio.app.remove.screen.anime.effects;

import app.fragment.BaseToolActivity;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class TutorialVisibilityCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final EffectSelectionActivity activity;
    public final boolean show;

    public TutorialVisibilityCoroutine(boolean z, EffectSelectionActivity effectSelectionActivity, Continuation continuation2) {
        super(2, continuation2);
        this.show = z;
        this.activity = effectSelectionActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new TutorialVisibilityCoroutine(this.show, this.activity, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a new instance through create, so the same lambda object can be
        // launched more than once.
        TutorialVisibilityCoroutine tutorialVisibilityCoroutine = (TutorialVisibilityCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        tutorialVisibilityCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure; otherwise the incoming result is
        // ignored.
        kotlin.ResultKt.throwOnFailure(obj);
        if (this.show) {
            BaseToolActivity.showLoadingDefault$default(this.activity);
        } else {
            this.activity.dismissLoading();
        }
        return Unit.INSTANCE;
    }
}
