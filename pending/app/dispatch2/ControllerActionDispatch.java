/*
 * Holds an e_2 target so that a later run() can hand it to one of three static e_2 methods, chosen
 * by the selector fixed at construction.
 */
package app.dispatch2;

import com.inmobi.ads.controllers.e_2;

// Runs one of several static actions of com.inmobi.ads.controllers.e_2, chosen by the selector
public final class ControllerActionDispatch implements Runnable {
    public final int selector;
    public final e_2 target;

    public ControllerActionDispatch(e_2 target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void run() {
        // 0 runs w, 1 runs v, and any other value runs p.
        switch (selector) {
            case 0:
                e_2.w(target);
                break;
            case 1:
                e_2.v(target);
                break;
            default:
                e_2.p(target);
                break;
        }
    }
}
