/*
 * Holds an a_2 target and an la_2 argument so that a later run() can pass both to one of two
 * static a_2 methods, picked by the selector fixed at construction.
 */
package app.dispatch2;

import com.inmobi.ads.controllers.a_2;
import com.inmobi.media.la_2;

// Runs one of two static actions of com.inmobi.ads.controllers.a_2, chosen by the selector
public final class AdControllerDispatch implements Runnable {
    public final int selector;
    public final a_2 target; public final la_2 argument;

    public AdControllerDispatch(a_2 target, la_2 argument, int selector) {
        this.selector = selector;
        this.target = target; this.argument = argument;
    }

    @Override
    public final void run() {
        // Only selector 0 calls b; every other value, negative ones included, calls c.
        switch (selector) {
            case 0:
                a_2.b(target, argument);
                break;
            default:
                a_2.c(target, argument);
                break;
        }
    }
}
