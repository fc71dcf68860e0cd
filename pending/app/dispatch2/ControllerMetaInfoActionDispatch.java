/*
 * Holds a d_2 target and an AdMetaInfo so that a later run() can pass both to one of two static
 * d_2 methods, chosen by the selector given at construction.
 */
package app.dispatch2;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.controllers.d_2;

// Runs one of two static actions of com.inmobi.ads.controllers.d_2, chosen by the selector
public final class ControllerMetaInfoActionDispatch implements Runnable {
    public final int selector;
    public final d_2 target; public final AdMetaInfo argument;

    public ControllerMetaInfoActionDispatch(d_2 target, AdMetaInfo argument, int selector) {
        this.selector = selector;
        this.target = target; this.argument = argument;
    }

    @Override
    public final void run() {
        // Selector 0 calls A; any other value calls C.
        switch (selector) {
            case 0:
                d_2.A(target, argument);
                break;
            default:
                d_2.C(target, argument);
                break;
        }
    }
}
