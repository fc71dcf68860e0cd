/*
 * Suspend lambda that shows or clears the banner ad in the video picker's ad container, called
 * with each AdView value, which may be null. A non-null ad is moved out of its old parent and
 * added only when the container is empty. A null value empties the container.
 */
package ixvelio.app.remove.screen.video.picker;

import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.gms.ads.AdView;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class VideoPickerAdViewContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object adView;
    public final VideoPickerActivity activity;

    public VideoPickerAdViewContinuation(VideoPickerActivity videoPickerActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = videoPickerActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        VideoPickerAdViewContinuation videoPickerAdViewContinuation = new VideoPickerAdViewContinuation(activity, continuation);
        videoPickerAdViewContinuation.adView = obj;
        return videoPickerAdViewContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The cast to AdView accepts null, which invokeSuspend treats as having no ad.
        return ((VideoPickerAdViewContinuation) create((AdView) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        AdView adView = (AdView) this.adView;
        VideoPickerActivity videoPickerActivity = activity;
        if (adView != null) {
            int i = VideoPickerActivity.DEFAULT_FLAG;
            // Only an empty container takes the ad, so later calls with an ad already shown do not
            // stack a second view.
            if (videoPickerActivity.getBinding().adContainer.getChildCount() == 0) {
                // Detach the ad from any previous container before adding it here
                ViewParent parent = adView.getParent();
                ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                if (viewGroup != null) {
                    // This clears every child of the old parent, not only the ad.
                    viewGroup.removeAllViews();
                }
                videoPickerActivity.getBinding().adContainer.addView(adView);
            }
        } else {
            int i2 = VideoPickerActivity.DEFAULT_FLAG;
            // With no ad, every child of the container is dropped, whatever was there before.
            videoPickerActivity.getBinding().adContainer.removeAllViews();
        }
        return Unit.INSTANCE;
    }
}
