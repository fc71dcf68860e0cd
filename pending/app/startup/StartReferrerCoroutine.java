package app.startup;

import bj.h0_2;

import com.bumptech.glide.e_2;

import i9.c_2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import ixvelio.app.remove.IxveLioApplication;

import kotlin.jvm.functions.Function2;

/**
 * Coroutine that starts the install referrer connection. Its body has no suspension point, so it
 * completes on its first resume.
 */
public final class StartReferrerCoroutine extends i_2 implements n_2 {
    public final IxveLioApplication application;

    public StartReferrerCoroutine(IxveLioApplication ixveLioApplication, f_2 continuation) {
        super(2, continuation);
        this.application = ixveLioApplication;
    }

    @Override
    public final f_2 create(Object value, f_2 continuation) {
        // Each call gives a fresh instance bound to the same application.
        return new StartReferrerCoroutine(this.application, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((StartReferrerCoroutine) create((d0_2) scope, (f_2) continuation)).invokeSuspend(z_2.a);
    }

    // Connects to the install referrer service; the callback stores the result.
    @Override
    public final Object invokeSuspend(Object result) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        e_2.D1(result);
        IxveLioApplication ixveLioApplication = this.application;
        c_2 installReferrerClient = ixveLioApplication.referrerClient;
        if (installReferrerClient != null) {
            // Mode 1 makes the callback store the referrer in preferences instead of handing it to
            // the application.
            installReferrerClient.c(new InstallReferrerCallback(ixveLioApplication, 1));
            return z_2.a;
        }
        h0_2.X("referrerClient");
        throw null;
    }
}
