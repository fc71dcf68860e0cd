package app.enhance2;

import ixvelio.app.remove.screen.enhance.EnhanceImageActivity;

import app.fragment.BaseToolActivity;

import app.processing.ProcessMode;

/**
 * Coroutine that starts processing in API mode with no extra arguments. invoke runs the body at
 * once and returns unit.
 */
public final class ApiModeLambda extends rk.i_2 implements yk.n_2 {
    public final EnhanceImageActivity activity;

    public ApiModeLambda(EnhanceImageActivity activity, pk.f_2 completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final pk.f_2 create(Object value, pk.f_2 completion) {
        // There is no per-call state, so a new copy needs only the activity and the completion.
        return new ApiModeLambda(this.activity, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ApiModeLambda lambda = (ApiModeLambda) create((pn.d0_2) scope, (pk.f_2) continuation);
        lk.z_2 unit = lk.z_2.a;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        qk.a_2 suspended = qk.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.e_2.D1(result);
        ProcessMode apiMode = ProcessMode.API;
        int defaultCode = BaseToolActivity.DEFAULT_CODE;
        this.activity.startProcessing(apiMode, null, null);
        return lk.z_2.a;
    }
}
