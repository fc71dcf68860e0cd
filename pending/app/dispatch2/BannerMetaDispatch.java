/*
 * Holds a b_2 target and an AdMetaInfo so that a later run() can pass both to one of two static
 * b_2 methods, chosen by the selector set in the constructor.
 */
package app.dispatch2;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.controllers.b_2;

// Runs one of two static actions of com.inmobi.ads.controllers.b_2, chosen by the selector
public final class BannerMetaDispatch implements Runnable {
    public final int selector;
    public final b_2 target; public final AdMetaInfo argument;

    public BannerMetaDispatch(b_2 target, AdMetaInfo argument, int selector) {
        this.selector = selector;
        this.target = target; this.argument = argument;
    }

    @Override
    public final void run() {
        // Selector 0 runs a; every other value runs b.
        switch (selector) {
            case 0:
                b_2.a(target, argument);
                break;
            default:
                b_2.b(target, argument);
                break;
        }
    }
}
