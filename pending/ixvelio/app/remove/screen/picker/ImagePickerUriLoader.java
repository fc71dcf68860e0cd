/*
 * Opens a preview of one picked image URI over the image picker activity. The URI and the activity
 * are captured at construction. For each run, create copies them into a fresh instance, and invoke
 * builds that instance and runs its body straight through, since the body has no suspension point.
 */
package ixvelio.app.remove.screen.picker;

import android.net.Uri;

import androidx.fragment.app.FragmentManager;

import app.remove.actions.ActionLambda;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import app.norvitra.SnapNavigator;

import preview.PreviewDialog;

public final class ImagePickerUriLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ImagePickerActivity activity;
    public final Uri uri;

    public ImagePickerUriLoader(final Uri uri, final ImagePickerActivity imagePickerActivity, final Continuation completion) {
        super(2, completion);
        this.uri = uri;
        this.activity = imagePickerActivity;
    }

    @Override
    public final Continuation create(final Object obj, final Continuation completion) {
        // The scope argument is ignored; only the captured URI and activity carry over to the new
        // instance.
        return new ImagePickerUriLoader(uri, activity, completion);
    }

    @Override
    public final Object invoke(final Object obj, final Object obj2) {
        // The body runs at once and Unit is returned, so the suspended marker is never handed back
        // to the caller.
        ImagePickerUriLoader imagePickerUriLoader = (ImagePickerUriLoader) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        imagePickerUriLoader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure passed in as the resume value before any UI work starts.
        kotlin.ResultKt.throwOnFailure(obj);
        int i = PreviewDialog.mode;
        ImagePickerActivity imagePickerActivity = activity;
        FragmentManager supportFragmentManager = imagePickerActivity.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "getSupportFragmentManager(...)");
        Uri uri = this.uri;
        // The navigator gets the URI, the fragment manager and two callbacks built from the
        // activity. The fragment manager is checked for null first, so a null fails here rather
        // than inside the navigator.
        SnapNavigator.showPreview(uri, supportFragmentManager, new ActionLambda(29, imagePickerActivity, uri), new ImagePickerSupplier(imagePickerActivity, 2));
        return Unit.INSTANCE;
    }
}
