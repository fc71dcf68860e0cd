/*
 * Puts ad views into the image picker screen's ad container or empties it, depending on each value
 * it receives. Every value arrives through invoke. invoke calls create to make a new instance that
 * stores the value, then runs the body without suspending. The activity's binding is read several
 * times and must not be null, or the not-null checks throw.
 */
package ixvelio.app.remove.screen.picker;

import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.gms.ads.AdView;

import databinding.ActivityImagePickerBinding;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ImagePickerAdViewUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The ad for this run, or null to clear; only create assigns it.
     */
    public Object adView;
    public final ImagePickerActivity activity;

    public ImagePickerAdViewUpdater(final ImagePickerActivity imagePickerActivity, final Continuation completion) {
        super(2, completion);
        this.activity = imagePickerActivity;
    }

    @Override
    public final Continuation create(final Object obj, final Continuation completion) {
        ImagePickerAdViewUpdater imagePickerAdViewUpdater = new ImagePickerAdViewUpdater(activity, completion);
        imagePickerAdViewUpdater.adView = obj;
        return imagePickerAdViewUpdater;
    }

    @Override
    public final Object invoke(final Object obj, final Object obj2) {
        // Any value that is not an AdView fails this cast with ClassCastException, while null is
        // accepted.
        ImagePickerAdViewUpdater imagePickerAdViewUpdater = (ImagePickerAdViewUpdater) create((AdView) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        imagePickerAdViewUpdater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in as the resume value is rethrown here, before any view work.
        kotlin.ResultKt.throwOnFailure(obj);
        AdView adView = (AdView) this.adView;
        ImagePickerActivity imagePickerActivity = this.activity;
        if (adView != null) {
            ActivityImagePickerBinding pickerBinding = imagePickerActivity.binding;
            Intrinsics.checkNotNull(pickerBinding);
            // Nothing happens when the container already has a child, so repeated ads never stack
            // and the same view is not added twice.
            if (pickerBinding.adContainer.getChildCount() == 0) {
                // Detach the ad from any previous container before adding it here.
                ViewParent parent = adView.getParent();
                ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                if (viewGroup != null) {
                    // Every child of the old parent is removed, not just the ad, because addView
                    // throws while the ad still has a parent.
                    viewGroup.removeAllViews();
                }
                ActivityImagePickerBinding pickerBinding2 = imagePickerActivity.binding;
                Intrinsics.checkNotNull(pickerBinding2);
                pickerBinding2.adContainer.addView(adView);
            }
        } else {
            // A null value empties the container.
            ActivityImagePickerBinding pickerBinding3 = imagePickerActivity.binding;
            Intrinsics.checkNotNull(pickerBinding3);
            pickerBinding3.adContainer.removeAllViews();
        }
        return Unit.INSTANCE;
    }
}
