package callback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Passes the gate's answer (the reward earned or not) on to [target]; [kind] names the caller's case. */
public final class ConsumerCallback implements Function1<Object, Unit> {
    public final int kind;
    public final Function1 target;

    public ConsumerCallback(int kind, Function1 target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Unit invoke(Object earned) {
        target.invoke(earned);
        return Unit.INSTANCE;
    }
}
