/*
 * A two-argument suspend lambda bound to a SuspendingRepository, an index and a count. Invoking it
 * builds a fresh copy through create and runs the body at once. The body hands two Integers to the
 * repository's transform function and returns whatever that yields.
 */
package app.anime.coroutines;

import com.bumptech.glide.GlideUtils;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

// Passes the index and count * index to the repository's transform function.
public final class IndexedTransformer extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SuspendingRepository owner;
    public final int index;
    public final int count;

    public IndexedTransformer(SuspendingRepository repository, int idx, int cnt, Continuation continuation) {
        super(2, continuation);
        this.owner = repository;
        this.index = idx;
        this.count = cnt;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new IndexedTransformer(this.owner, this.index, this.count, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((IndexedTransformer) create((CoroutineScope) scope, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        GlideUtils.throwOnFailure(result);
        // The second argument is a plain int product, so index 3 with count 4 gives (3, 12); a
        // product past Integer.MAX_VALUE wraps before it is boxed.
        return this.owner.transform.invoke(new Integer(this.index), new Integer(this.count * this.index));
    }
}
