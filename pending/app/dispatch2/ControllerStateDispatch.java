/*
 * Holds a d_2 target so that a later run() can pass it to one of three static d_2 methods, chosen
 * by the constructor's selector.
 */
package app.dispatch2;

import com.inmobi.ads.controllers.d_2;

// Runs one of several static actions of com.inmobi.ads.controllers.d_2, chosen by the selector
public final class ControllerStateDispatch implements Runnable {
    public final int selector;
    public final d_2 target;

    public ControllerStateDispatch(d_2 target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void run() {
        // 0 calls B, 1 calls D, and any other value calls E.
        switch (selector) {
            case 0:
                d_2.B(target);
                break;
            case 1:
                d_2.D(target);
                break;
            default:
                d_2.E(target);
                break;
        }
    }
}
