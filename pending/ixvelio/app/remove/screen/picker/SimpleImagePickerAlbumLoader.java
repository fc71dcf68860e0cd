/*
 * Starts loading one album inside whatever coroutine scope it is invoked with, and records the
 * launched Job on the activity so a later album switch can cancel it. Each invoke builds a fresh
 * instance through create, which keeps the same activity and album and stores the scope in input.
 * The body never suspends: it launches SimpleImagePickerCollectFlowCoroutine and returns at once.
 */
package ixvelio.app.remove.screen.picker;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import media.Album;

/**
 * Runs in the scope it is invoked with and stores the result for SimpleImagePickerAlbumUpdater.
 */
public final class SimpleImagePickerAlbumLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Fixed at construction and copied into every instance create makes, so each run launches work
     * for the same album.
     */
    public final Album album;
    public Object input;
    public final SimpleImagePickerActivity activity;

    public SimpleImagePickerAlbumLoader(final SimpleImagePickerActivity simpleImagePickerActivity, final Album album, final Continuation completion) {
        super(2, completion);
        this.activity = simpleImagePickerActivity;
        this.album = album;
    }

    @Override
    public final Continuation create(final Object obj, final Continuation completion) {
        SimpleImagePickerAlbumLoader simpleImagePickerAlbumLoader = new SimpleImagePickerAlbumLoader(activity, album, completion);
        // input holds the CoroutineScope passed to invoke.
        simpleImagePickerAlbumLoader.input = obj;
        return simpleImagePickerAlbumLoader;
    }

    @Override
    public final Object invoke(final Object obj, final Object obj2) {
        // The first argument must be a CoroutineScope; anything else throws ClassCastException
        // before any launch happens.
        SimpleImagePickerAlbumLoader simpleImagePickerAlbumLoader = (SimpleImagePickerAlbumLoader) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        simpleImagePickerAlbumLoader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // invoke always passes Unit, so this only throws when resumed with a failed Result.
        kotlin.ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.input;
        SimpleImagePickerActivity simpleImagePickerActivity = this.activity;
        // The value returned for this album's SimpleImagePickerCollectFlowCoroutine overwrites
        // pendingHelper without touching the earlier value. SimpleImagePickerAlbumUpdater checks
        // this field before the next album.
        simpleImagePickerActivity.pendingHelper = kotlinx.coroutines.BuildersKt.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SimpleImagePickerCollectFlowCoroutine(simpleImagePickerActivity, album, null));
        // Returns without waiting for the launched coroutine, whose lifetime follows the scope
        // held in input.
        return Unit.INSTANCE;
    }
}
