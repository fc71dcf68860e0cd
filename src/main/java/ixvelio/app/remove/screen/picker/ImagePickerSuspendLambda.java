/*
 * Suspend lambda that starts album loading for ImagePickerActivity. create makes a fresh instance
 * bound to the coroutine scope it is given, and invoke runs that instance at once. invokeSuspend
 * launches a child coroutine in that scope that runs ImagePickerFlowCollector for the stored
 * album. It then stores the Job on the activity, so the activity can track or cancel the load.
 */
package ixvelio.app.remove.screen.picker;

import kotlinx.coroutines.BuildersKt;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import media.Album;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ImagePickerSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final ImagePickerActivity activity;
    public final Album repository;

    public ImagePickerSuspendLambda(ImagePickerActivity imagePickerActivity, Album album, Continuation continuation) {
        super(2, continuation);
        this.activity = imagePickerActivity;
        this.repository = album;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ImagePickerSuspendLambda loaderSuspendLambda = new ImagePickerSuspendLambda(this.activity, this.repository, continuation);
        loaderSuspendLambda.scope = obj;
        return loaderSuspendLambda;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Builds a new instance on every call instead of reusing this one, so each run gets its
        // own scope and continuation.
        return ((ImagePickerSuspendLambda) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object create = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the failure if the lambda was resumed with a failed result, before any launch
        // happens.
        kotlin.ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        ImagePickerActivity activity = this.activity;

        Album albumItem = this.repository;

        // launch returns straight away, so this lambda never suspends and finishes with Unit while
        // the collection keeps running as a child of the scope; cancelling that scope also cancels
        // the collection.
        activity.dispatcher = BuildersKt.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ImagePickerFlowCollector(activity, albumItem));
        return Unit.INSTANCE;
    }
}
