/*
 * Forwards a loading flag into the activity's backgroundController. The flag is stored in Z$0 when
 * a fresh instance is created, and then passed to setLoading. The body has no suspension point, so
 * a call always finishes in one pass and returns Unit.
 */
package ixvelio.app.remove.screen.skywizard;

/** Forwards the background loading flag to the selection controller. */
public final class SkyWizardLoadingCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public boolean Z$0;
    public final SkyWizardActivity this$0;

    public SkyWizardLoadingCoroutine(SkyWizardActivity skyWizardActivity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.this$0 = skyWizardActivity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        SkyWizardLoadingCoroutine skyWizardLoadingCoroutine = new SkyWizardLoadingCoroutine(this.this$0, continuation);
        // Each invocation works on its own copy, so the flag of one emission cannot overwrite the
        // flag of another one still in use.
        skyWizardLoadingCoroutine.Z$0 = ((Boolean) obj).booleanValue();
        return skyWizardLoadingCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        boolean isLoading = ((Boolean) obj).booleanValue();
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj2;
        SkyWizardLoadingCoroutine skyWizardLoadingCoroutine = (SkyWizardLoadingCoroutine) create(Boolean.valueOf(isLoading), continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // Runs the body directly with Unit as the resumed result. This is enough because
        // invokeSuspend never suspends.
        skyWizardLoadingCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // The backgroundController must already be set on the activity when the flag is emitted.
        this.this$0.backgroundController.setLoading(this.Z$0);
        return kotlin.Unit.INSTANCE;
    }
}
