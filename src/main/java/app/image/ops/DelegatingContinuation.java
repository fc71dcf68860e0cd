/*
 * Continuation state for RemoteConfigs.fetchAndActivate. When resumed, it stores the result and
 * sets the sign bit of state. It then calls fetchAndActivate again, passing itself so that call
 * continues with this object.
 */
package app.image.ops;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class DelegatingContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public RemoteConfigs owner;
    public final RemoteConfigs owner2;
    public FirebaseRemoteConfig repository;
    public Object result;
    public int state;

    public DelegatingContinuation(RemoteConfigs remoteConfigs, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner2 = remoteConfigs;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing Integer.MIN_VALUE sets only the sign bit, so the lower bits of state stay as they
        // were.
        this.state |= Integer.MIN_VALUE;
        return this.owner2.fetchAndActivate(this);
    }
}
