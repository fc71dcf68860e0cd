/*
 * Holds a c_2 target and an AdMetaInfo so that a later run() can pass both to one of two static
 * c_2 methods, chosen by the selector given at construction.
 */
package app.dispatch2;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.controllers.c_2;

// Runs one of two static actions of com.inmobi.ads.controllers.c_2, chosen by the selector
public final class ControllerMetaInfoDispatch implements Runnable {
    public final int selector;
    public final c_2 target; public final AdMetaInfo argument;

    public ControllerMetaInfoDispatch(c_2 target, AdMetaInfo argument, int selector) {
        this.selector = selector;
        this.target = target; this.argument = argument;
    }

    @Override
    public final void run() {
        // Selector 0 calls A; any other value calls B.
        switch (selector) {
            case 0:
                c_2.A(target, argument);
                break;
            default:
                c_2.B(target, argument);
                break;
        }
    }
}
