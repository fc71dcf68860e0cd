/*
 * Suspend lambda run with a CoroutineScope that launches the collection of one album's videos as a
 * child job. The new job is stored on the activity, so album changes can later cancel it.
 */
package ixvelio.app.remove.screen.video.picker;

import kotlin.Unit;

import media.Album;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.jvm.functions.Function2;

public final class VideoPickerLoadContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    public final VideoPickerActivity activity;
    public final Album album;

    public VideoPickerLoadContinuation(VideoPickerActivity videoPickerActivity, Album album, Continuation continuation) {
        super(2, continuation);
        this.activity = videoPickerActivity;
        this.album = album;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        VideoPickerLoadContinuation videoPickerLoadContinuation = new VideoPickerLoadContinuation(activity, album, continuation);
        videoPickerLoadContinuation.value = obj;
        return videoPickerLoadContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be the CoroutineScope of the launching builder; it becomes the
        // parent of the job started in invokeSuspend.
        return ((VideoPickerLoadContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.value;
        VideoPickerActivity videoPickerActivity = activity;
        // EmptyCoroutineContext adds nothing to the scope's context, and DEFAULT schedules the job
        // at once. setJob overwrites the activity's job without cancelling the one it held before.
        videoPickerActivity.setJob(BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> VideoPickerAlbumCollectorKt.collectAlbum(videoPickerActivity, album, c)));
        return Unit.INSTANCE;
    }
}
