/*
 * Holds an a_2 target and a WeakReference so that a later run() can pass both to one of two static
 * methods on a_2$k, chosen by the selector set in the constructor.
 */
package app.dispatch2;

import com.inmobi.ads.controllers.a_2;
import com.inmobi.ads.controllers.a_2$k;

import java.lang.ref.WeakReference;

// Runs one of two static actions for com.inmobi.ads.controllers.a_2, chosen by the selector
public final class WeakRefControllerDispatch implements Runnable {
    public final int selector;
    public final a_2 target; public final WeakReference argument;

    public WeakRefControllerDispatch(a_2 target, WeakReference argument, int selector) {
        this.selector = selector;
        this.target = target; this.argument = argument;
    }

    @Override
    public final void run() {
        // Selector 0 calls a; every other value, negative ones included, calls b.
        switch (selector) {
            case 0:
                a_2$k.a(target, argument);
                break;
            default:
                a_2$k.b(target, argument);
                break;
        }
    }
}
