/*
 * Coil target for the sky image. On success it puts the drawable into the editor's sky image view,
 * hands the drawable to resultCallback, and then reports loading false. On start it reports true,
 * and on error it reports false. This gives loadingCallback a start signal paired with exactly one
 * end signal, either from success or from error.
 */
package ixvelio.app.remove.screen.skywizard;

import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

/** Image load target that shows the loaded sky and reports loading state and result. */
public final class SkyWizardImageLoadListener implements coil.target.Target {
    public final SkyWizardEditorView editorView;
    public final kotlin.jvm.functions.Function1 loadingCallback;
    public final kotlin.jvm.functions.Function1 resultCallback;

    public SkyWizardImageLoadListener(SkyWizardEditorView skyWizardEditorView, SkyWizardResultHandler loadingCallback, SkyWizardResultHandler resultCallback) {
        this.editorView = skyWizardEditorView;
        this.loadingCallback = loadingCallback;
        this.resultCallback = resultCallback;
    }

    @Override
    public final void onSuccess(Drawable drawable) {
        Intrinsics.checkNotNullParameter(drawable, "result");
        ((SkyWizardImageView) this.editorView.imageViews.imageView).setImageDrawable(drawable);
        // The drawable is set on the view before the callbacks run, so resultCallback already sees
        // it displayed. Loading is cleared last.
        this.resultCallback.invoke(drawable);
        this.loadingCallback.invoke(Boolean.FALSE);
    }

    @Override
    public final void onStart(Drawable drawable) {
        this.loadingCallback.invoke(Boolean.TRUE);
    }

    @Override
    public final void onError(Drawable drawable) {
        // An error only ends the loading state. The image view and resultCallback are left
        // unchanged.
        this.loadingCallback.invoke(Boolean.FALSE);
    }

    /**
     * Returns whatever the sky image view currently shows, which may be null after the selection
     * was cleared.
     */
    public final Drawable k() {
        return ((SkyWizardImageView) this.editorView.imageViews.imageView).getDrawable();
    }
}
