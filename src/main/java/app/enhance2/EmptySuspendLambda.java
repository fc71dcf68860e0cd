package app.enhance2;

/**
 * Suspend body that does nothing and finishes at once. It fits anywhere a two-argument suspend
 * lambda is required.
 */
public final class EmptySuspendLambda extends rk.i_2 implements yk.n_2 {
    @Override
    public final pk.f_2 create(Object value, pk.f_2 completion) {
        // Arity 2 matches the two arguments invoke accepts.
        return new EmptySuspendLambda(2, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        EmptySuspendLambda lambda = (EmptySuspendLambda) create(scope, (pk.f_2) continuation);
        lk.z_2 unit = lk.z_2.a;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        qk.a_2 suspended = qk.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.e_2.D1(result);
        return lk.z_2.a;
    }

    public EmptySuspendLambda(int arity, pk.f_2 completion) {
        super(arity, completion);
    }
}
