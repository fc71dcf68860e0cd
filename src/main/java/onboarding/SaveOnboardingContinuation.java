/*
 * Coroutine body that writes two preferences: a flag marking onboarding as shown, and the selected
 * service. The service is taken from the view model's saved state, with remove_object as the
 * fallback. create binds the same view model to a new continuation, and invoke runs the body at
 * once. The body never suspends and returns Unit.
 */
package onboarding;

import app.core.AppContextProvider;

import app.core2.PrefsHelper;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import ixvelio.app.remove.IxveLioApplication;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

/** Stores that onboarding was shown and which service was selected. */
public final class SaveOnboardingContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final OnboardingWalkthroughViewModel this$0;

    public SaveOnboardingContinuation(OnboardingWalkthroughViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SaveOnboardingContinuation(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SaveOnboardingContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        IxveLioApplication application = IxveLioApplication.instance;
        // The shown flag is written before the service, and both writes use the context from
        // AppContextProvider rather than one held by the view model.
        PrefsHelper.putBooleanPref(AppContextProvider.getContext(), "IS_ONBOARDING_SHOWN", true);
        String str = (String) this.this$0.savedStateHandle.get("service");
        // Uses the same fallback as the view model constructor, so the stored service matches the
        // service held in the walkthrough state.
        if (str == null) {
            str = "remove_object";
        }
        PrefsHelper.putStringPref(AppContextProvider.getContext(), "SELECTED_SERVICE", str);
        return Unit.INSTANCE;
    }
}
