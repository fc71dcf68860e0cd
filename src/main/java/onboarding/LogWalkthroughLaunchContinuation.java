/*
 * Coroutine body that records one analytics event when the walkthrough is shown, tagging it with
 * the pager's current page. create copies the captured pager state into a fresh instance, and
 * invoke runs that instance immediately with Unit. The body never suspends: it builds the step
 * label, wraps it in a bundle, logs it and returns Unit.
 */
package onboarding;

import android.os.Bundle;

import analytics.AnalyticsLogger;

import androidx.core.os.BundleKt;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.Pair;
import kotlin.Unit;

import androidx.compose.foundation.pager.PagerState;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.util.ErrorReporter;

/** Logs the walkthrough launch event together with the current step. */
public final class LogWalkthroughLaunchContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PagerState $onboardingState;

    public LogWalkthroughLaunchContinuation(PagerState onboardingState, Continuation continuation) {
        super(2, continuation);
        $onboardingState = onboardingState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LogWalkthroughLaunchContinuation($onboardingState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LogWalkthroughLaunchContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The step label is built by ErrorReporter.suffix from the prefix step_ and the pager's
        // current page index, read at the moment the body runs.
        String q = ErrorReporter.suffix("step_", this.$onboardingState.getCurrentPage());
        // The bundle holds a single entry under the key step, and it is sent as the parameters of
        // the ONBOARD_WALKTHROUGH_LAUNCH event.
        Bundle bundle = BundleKt.bundleOf(new Pair("step", q));
        AnalyticsLogger.getInstance().logEvent("ONBOARD_WALKTHROUGH_LAUNCH", bundle);
        return Unit.INSTANCE;
    }
}
