package ixvelio.app.remove.screen.skywizard;

/** Forwards the background loading flag to the selection controller. */
public final class SkyWizardLoadingCoroutine extends rk.i_2 implements yk.n_2 {
    public boolean Z$0;
    public final SkyWizardActivity this$0;

    /**
     * Receives the loading flag emitted by the image load and forwards it on every change.
     */
    public SkyWizardLoadingCoroutine(SkyWizardActivity skyWizardActivity, pk.f_2 continuation) {
        super(2, continuation);
        this.this$0 = skyWizardActivity;
    }

    @Override
    public final pk.f_2 create(Object obj, pk.f_2 continuation) {
        SkyWizardLoadingCoroutine skyWizardLoadingCoroutine = new SkyWizardLoadingCoroutine(this.this$0, continuation);
        // The argument is unboxed, so a null Boolean would throw here.
        skyWizardLoadingCoroutine.Z$0 = ((Boolean) obj).booleanValue();
        return skyWizardLoadingCoroutine;
    }

    /**
     * Runs the body immediately and never suspends.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        boolean isLoading = ((Boolean) obj).booleanValue();
        pk.f_2 continuation = (pk.f_2) obj2;
        SkyWizardLoadingCoroutine skyWizardLoadingCoroutine = (SkyWizardLoadingCoroutine) create(Boolean.valueOf(isLoading), continuation);
        lk.z_2 unit = lk.z_2.a;
        skyWizardLoadingCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        qk.a_2 coroutineSingletons = qk.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.e_2.D1(obj);
        this.this$0.backgroundController.setLoading(this.Z$0);
        return lk.z_2.a;
    }
}
