/*
 * Holds an a_2 target so that a later run() can pass it to one of four static methods, two on a_2
 * and two on a_2$f, picked by the selector fixed at construction.
 */
package app.dispatch2;

import com.inmobi.ads.controllers.a_2;
import com.inmobi.ads.controllers.a_2$f;

// Runs one of several static actions of com.inmobi.ads.controllers.a_2, chosen by the selector
public final class AdControllerLifecycleDispatch implements Runnable {
    public final int selector;
    public final a_2 target;

    public AdControllerLifecycleDispatch(a_2 target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void run() {
        // Values 0, 1 and 2 map to d, e and a_2$f.a; any other value runs a_2$f.b.
        switch (selector) {
            case 0:
                a_2.d(target);
                break;
            case 1:
                a_2.e(target);
                break;
            case 2:
                a_2$f.a(target);
                break;
            default:
                a_2$f.b(target);
                break;
        }
    }
}
