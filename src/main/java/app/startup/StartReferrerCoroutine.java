/*
 * A Kotlin suspend lambda that starts the install referrer connection for the application. create
 * builds a fresh instance for each launch, and invoke runs it immediately. invokeSuspend calls
 * startConnection with an InstallReferrerCallback in mode 1, so PrefsHelper receives the referrer
 * instead of the application. It never suspends; it returns Unit as soon as the connection is
 * started.
 */
package app.startup;

import kotlin.jvm.internal.Intrinsics;



import com.android.installreferrer.api.InstallReferrerClient;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import ixvelio.app.remove.IxveLioApplication;

import kotlin.jvm.functions.Function2;

public final class StartReferrerCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final IxveLioApplication application;

    public StartReferrerCoroutine(IxveLioApplication ixveLioApplication, Continuation continuation) {
        // Arity 2 matches Function2: the coroutine scope and the continuation.
        super(2, continuation);
        this.application = ixveLioApplication;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new StartReferrerCoroutine(this.application, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Casts the scope and continuation, builds a new instance, and runs its body with Unit as
        // the initial result.
        return ((StartReferrerCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    // Connects to the install referrer service; the callback stores the result.
    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure passed in on resume before any work is done.
        kotlin.ResultKt.throwOnFailure(result);
        IxveLioApplication ixveLioApplication = this.application;
        InstallReferrerClient installReferrerClient = ixveLioApplication.referrerClient;
        if (installReferrerClient != null) {
            // startConnection returns at once. The outcome arrives later on the callback, so this
            // coroutine does not wait for it.
            installReferrerClient.startConnection(new InstallReferrerCallback(ixveLioApplication, 1));
            return Unit.INSTANCE;
        }
        // Reached only when referrerClient was never assigned. The exception names the property.
        Intrinsics.throwUninitializedPropertyAccessException("referrerClient");
        throw null;
    }
}
