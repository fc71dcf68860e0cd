/*
 * Adds work after a module's page finishes loading, chosen by type. Type 0 lets the base client
 * finish first and then replies to the module through a kind 2 AdapterHolder. Any other type runs
 * a DispatchTask for the module before the base handling.
 */
package ad.bridge;

import android.webkit.WebView;

public class PageFinishedHandler extends BaseWebViewClient {
    public final ModuleView module;
    public final int type;

    public PageFinishedHandler(ModuleView module, int i) {
        super(module);
        this.type = i;
        this.module = module;
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        switch (this.type) {
            case 0:
                super.onPageFinished(webView, str);
                new AdapterHolder((ModuleRequest) this.module, 2).restoreSessions();
                return;
            default:
                DispatchTask task = new DispatchTask((MraidModule) this.module, 1);
                task.execute();
                super.onPageFinished(webView, str);
                return;
        }
    }
}
