package app.image.ops;

import repo.Repository;

/**
 * Holds the suspended state of a RemoteConfigs resume call between suspensions.
 */
public final class DelegatingContinuation extends coroutines.BaseContinuationImpl {
    public RemoteConfigs owner;
    public final RemoteConfigs owner2;
    public Repository repository;
    public Object result;
    public int state;

    public DelegatingContinuation(RemoteConfigs remoteConfigs, continuations.Continuation2 continuation) {
        super(continuation);
        this.owner2 = remoteConfigs;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit tells resume it is being re-entered as a continuation, not called
        // fresh.
        this.state |= Integer.MIN_VALUE;
        return this.owner2.resume(this);
    }
}
