/*
 * Packs one deferred static call, out of thirty spread over many classes, into a single Runnable.
 * The selector picks the call, and the untyped target and argument are cast to that call's
 * parameter types only when run() executes. Nothing checks at construction that the pair fits the
 * selector, so a non-null object of the wrong type fails only when the task runs, with a
 * ClassCastException. Callers must keep each selector paired with the types its case expects.
 */
package app.dispatch2;

import android.content.Context;
import android.view.WindowInsets;
import android.widget.RelativeLayout;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.controllers.a_2;
import com.inmobi.ads.controllers.a_2$e;
import com.inmobi.ads.controllers.b_2;
import com.inmobi.ads.controllers.e_2;
import com.inmobi.media.bc_2;
import com.inmobi.media.c5_2;
import com.inmobi.media.d2_2;
import com.inmobi.media.f2_2;
import com.inmobi.media.i7_2;
import com.inmobi.media.i8_2;
import com.inmobi.media.j8_2;
import com.inmobi.media.la_2;
import com.inmobi.media.m3_2;
import com.inmobi.media.m6_2;
import com.inmobi.media.o8_2;
import com.inmobi.media.ob_2;
import com.inmobi.media.p7_2;
import com.inmobi.media.q7_2;
import com.inmobi.media.ra_2;
import com.inmobi.media.s8_2;
import com.inmobi.media.sb_2;
import com.inmobi.media.t1_2;
import com.inmobi.media.ta_2;
import com.inmobi.media.u1_2;
import com.inmobi.media.v5_2;
import com.inmobi.media.x0_2;
import com.inmobi.media.yc_2;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager;
import com.unity3d.services.ads.gmascar.models.BiddingSignals;
import com.unity3d.services.ads.operation.show.ShowOperationState;
import com.vungle.ads.d1_2;
import com.vungle.ads.f0_2;
import com.vungle.ads.i0_2;
import com.vungle.ads.j0;
import com.vungle.ads.j1_2;
import com.vungle.ads.w2_2;

import java.util.Map;

import org.json.JSONObject;

// Runs one of several static actions on multiple target classes, chosen by the selector
public final class MultiTaskDispatch implements Runnable {
    public final int selector;
    /**
     * Both are stored as Object and each case casts them; in some cases they are passed in the
     * opposite order, for example case 1 passes the argument first.
     */
    public final Object target; public final Object argument;

    /**
     * General form for any selector; the parameter order is selector, target, argument.
     */
    public MultiTaskDispatch(int selector, Object target, Object argument) {
        this.selector = selector;
        this.target = target; this.argument = argument;
    }

    /**
     * Argument-first order with a typed a_2 target, matching cases 0 to 2, which cast the target
     * to a_2; run() still reads the field as Object and casts it again.
     */
    public MultiTaskDispatch(Object argument, a_2 target, int selector) {
        this.selector = selector;
        this.argument = argument; this.target = target;
    }

    @Override
    public final void run() {
        // Every value from 29 upward, and every negative value, falls through to the default case
        // and its d1_2.b call.
        switch (selector) {
            case 0:
                a_2.a((a_2) target, (JSONObject) argument);
                break;
            case 1:
                // Unlike case 0, this call takes the Context argument first and the a_2 target
                // second.
                a_2.a((Context) argument, (a_2) target);
                break;
            case 2:
                a_2$e.a((p7_2) argument, (a_2) target);
                break;
            case 3:
                b_2.a((b_2) target, (RelativeLayout) argument);
                break;
            case 4:
                e_2.q((e_2) target, (byte[]) argument);
                break;
            case 5:
                e_2.o((e_2) target, (AdMetaInfo) argument);
                break;
            case 6:
                // The cast names the fully qualified banner a_2, which is a different type from
                // the imported controllers a_2.
                e_2.n((e_2) target, (com.inmobi.ads.banner.a_2) argument);
                break;
            case 7:
                e_2.u((e_2) target, (sb_2) argument);
                break;
            case 8:
                e_2.m((e_2) target, (String) argument);
                break;
            case 9:
                // The argument is passed uncast, as a plain Object.
                bc_2.a((bc_2) target, argument);
                break;
            case 10:
                f2_2.a((d2_2) target, (c5_2) argument);
                break;
            case 11:
                i7_2.a((i7_2) target, (yc_2) argument);
                break;
            case 12:
                la_2.a((la_2) target, (String) argument);
                break;
            case 13:
                // Here the target slot carries a WindowInsets rather than an SDK object, and the
                // argument carries a Context.
                m3_2.a((WindowInsets) target, (Context) argument);
                break;
            case 14:
                m6_2.a((m6_2) target, (Context) argument);
                break;
            case 15:
                ob_2.b((String) target, (Map) argument);
                break;
            case 16:
                // The target is passed uncast as an Object, while the argument is the q7_2
                // instance.
                q7_2.a(target, (q7_2) argument);
                break;
            case 17:
                ra_2.a((ra_2) target, (ta_2) argument);
                break;
            case 18:
                s8_2.a((i8_2) target, (j8_2) argument);
                break;
            case 19:
                t1_2.a((t1_2) target, (u1_2) argument);
                break;
            case 20:
                v5_2.a((v5_2) target, (o8_2) argument);
                break;
            case 21:
                // The target is cast to com.inmobi.media.f_2, which is not imported and so is
                // written out in full.
                x0_2.b((com.inmobi.media.f_2) target, (String) argument);
                break;
            case 22:
                InMobiSdk.c((SdkInitializationListener) target, (String) argument);
                break;
            case 23:
                BiddingBaseManager.b((BiddingBaseManager) target, (String) argument);
                break;
            case 24:
                BiddingBaseManager.c((BiddingBaseManager) target, (BiddingSignals) argument);
                break;
            case 25:
                ShowOperationState.a((ShowOperationState) target, (UnityAds.UnityAdsShowCompletionState) argument);
                break;
            case 26:
                ShowOperationState.b((ShowOperationState) target, (String) argument);
                break;
            case 27:
                f0_2.b((f0_2) target, (w2_2) argument);
                break;
            case 28:
                i0_2.a((j0) target, (w2_2) argument);
                break;
            default:
                // The target is cast to j1_2 but the call is made on d1_2; like cases 27 and 28,
                // it takes a w2_2 argument.
                d1_2.b((j1_2) target, (w2_2) argument);
                break;
        }
    }
}
