/*
 * Holds one static, mutable ListenerCallback shared by any code that can reach this class;
 * INSTANCE carries no state of its own.
 */
package app.holder;

import app.callback.ListenerCallback;

public final class ListenerHolder {
    public static final ListenerHolder INSTANCE;
    public static ListenerCallback callback;

    static {
        final ListenerHolder listenerHolder = new ListenerHolder();
        INSTANCE = listenerHolder;
    }
}
