/*
 * Adapts any w_2 into a ParserWrapper that forwards b() and a(...) unchanged to its delegate. Two
 * wrappers are equal when their delegates are equal, so wrapping keeps the delegate's notion of
 * equality.
 */
package text.format;

import text.format.s_2;
import text.format.t_2;
import text.format.w_2;

public final class ParserWrapper implements w_2 {

    public final w_2 delegate;

    public ParserWrapper(w_2 delegate) {
        this.delegate = delegate;
    }

    /**
     * Unwraps rather than nesting: a t_2 yields its field a, an existing wrapper comes back as is,
     * and null stays null. Only other values get a new wrapper.
     */
    public static ParserWrapper wrap(w_2 w) {
        if (w instanceof t_2) {
            return ((t_2) w).a;
        }
        if (w instanceof ParserWrapper) {
            return (ParserWrapper) w;
        }
        if (w == null) {
            return null;
        }
        return new ParserWrapper(w);
    }

    @Override
    public final int b() {
        return this.delegate.b();
    }

    @Override
    public final int a(s_2 period, CharSequence text, int position) {
        return this.delegate.a(period, text, position);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ParserWrapper) {
            ParserWrapper w = (ParserWrapper) obj;
            return this.delegate.equals(w.delegate);
        }
        return false;
    }
}
