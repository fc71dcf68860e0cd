/*
 * Holds an e_2 target and an InMobiAdRequestStatus so that a later run() can pass both to one of
 * two static e_2 methods, chosen by the selector set at construction.
 */
package app.dispatch2;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.controllers.e_2;

// Runs one of two static actions of com.inmobi.ads.controllers.e_2, chosen by the selector
public final class ControllerRequestStatusDispatch implements Runnable {
    public final int selector;
    public final e_2 target; public final InMobiAdRequestStatus argument;

    public ControllerRequestStatusDispatch(e_2 target, InMobiAdRequestStatus argument, int selector) {
        this.selector = selector;
        this.target = target; this.argument = argument;
    }

    @Override
    public final void run() {
        // Selector 0 calls l; every other value, negative ones included, calls r.
        switch (selector) {
            case 0:
                e_2.l(target, argument);
                break;
            default:
                e_2.r(target, argument);
                break;
        }
    }
}
