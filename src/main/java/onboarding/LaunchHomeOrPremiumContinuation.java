/*
 * Coroutine body that, once data has loaded, sends the user either to the home screen or to the
 * premium plan screen and then calls the finish callback. create copies the captured flag, context
 * and callback into a new instance for each run. invoke builds that instance and runs it at once
 * with Unit as input. The body never suspends, and when data has not loaded it does nothing and
 * returns Unit.
 */
package onboarding;

import android.content.Context;

import app.core2.PrefsHelper;
import app.norvitra.SnapNavigator;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import plan.DealType;

import kotlinx.coroutines.CoroutineScope;

import ixvelio.app.remove.screen.home.HomeComposeActivity;
import ixvelio.app.remove.screen.premium.PremiumPlanActivity;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class LaunchHomeOrPremiumContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context $context;
    public final boolean $dataLoaded;
    public final Function0 $onFinish;

    public LaunchHomeOrPremiumContinuation(boolean z, Context context, Function0 function0, Continuation continuation) {
        super(2, continuation);
        $dataLoaded = z;
        $context = context;
        $onFinish = function0;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LaunchHomeOrPremiumContinuation($dataLoaded, $context, $onFinish, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LaunchHomeOrPremiumContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The finish callback runs only after a screen has been started; when the data flag is
        // false it is never called.
        if ($dataLoaded) {
            int i2;
            // A true result from the preference check opens home. Otherwise the premium plan
            // screen is started with the source splash_screen, DealType.FORCE_PRO and a true flag.
            if (PrefsHelper.runBlockingTrue()) {
                i2 = HomeComposeActivity.UNSPECIFIED_INDEX;
                SnapNavigator.openHome($context);
            } else {
                i2 = PremiumPlanActivity.DEFAULT_FLAG;
                $context.startActivity(SnapNavigator.premiumIntent($context, "splash_screen", DealType.FORCE_PRO, true));
            }
            $onFinish.invoke();
        }
        return Unit.INSTANCE;
    }
}
