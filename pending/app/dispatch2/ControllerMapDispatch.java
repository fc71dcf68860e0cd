/*
 * Holds an e_2 target and a raw Map so that a later run() can pass both to one of two static e_2
 * methods, picked by the constructor's selector.
 */
package app.dispatch2;

import com.inmobi.ads.controllers.e_2;

import java.util.Map;

// Runs one of two static actions of com.inmobi.ads.controllers.e_2, chosen by the selector
public final class ControllerMapDispatch implements Runnable {
    public final int selector;
    public final e_2 target; public final Map argument;

    public ControllerMapDispatch(e_2 target, Map argument, int selector) {
        this.selector = selector;
        this.target = target; this.argument = argument;
    }

    @Override
    public final void run() {
        // Selector 0 calls t; every other value calls s.
        switch (selector) {
            case 0:
                e_2.t(target, argument);
                break;
            default:
                e_2.s(target, argument);
                break;
        }
    }
}
