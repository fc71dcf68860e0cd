/*
 * Applies each picker UI state to the simple picker screen. The album list goes to the album
 * picker, the chosen album goes to the image grid controller, and the album's name goes to the
 * title label. When an album is chosen, the job in the activity's pendingHelper field is handled
 * first, and then a new coroutine for that album starts in the activity's lifecycle scope. Both
 * controllers are late-initialised activity fields and must be assigned before the first state
 * arrives.
 */
package ixvelio.app.remove.screen.picker;

import app.viewbinding.PickerBinding;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import media.Album;

import kotlinx.coroutines.Job;

public final class SimpleImagePickerAlbumUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The UI state for this run, stored by create from invoke's first argument.
     */
    public Object input;
    public final SimpleImagePickerActivity activity;

    public SimpleImagePickerAlbumUpdater(final SimpleImagePickerActivity simpleImagePickerActivity, final Continuation completion) {
        super(2, completion);
        this.activity = simpleImagePickerActivity;
    }

    @Override
    public final Continuation create(final Object obj, final Continuation completion) {
        SimpleImagePickerAlbumUpdater simpleImagePickerAlbumUpdater = new SimpleImagePickerAlbumUpdater(activity, completion);
        simpleImagePickerAlbumUpdater.input = obj;
        return simpleImagePickerAlbumUpdater;
    }

    @Override
    public final Object invoke(final Object obj, final Object obj2) {
        SimpleImagePickerAlbumUpdater simpleImagePickerAlbumUpdater = (SimpleImagePickerAlbumUpdater) create((ImagePickerUiModel) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        simpleImagePickerAlbumUpdater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        ImagePickerUiModel imagePickerUiModel = (ImagePickerUiModel) this.input;
        SimpleImagePickerActivity simpleImagePickerActivity = this.activity;
        AlbumPickerController albumPickerController = simpleImagePickerActivity.albumPickerController;
        // An unassigned controller throws UninitializedPropertyAccessException, so the throw null
        // after it is never reached.
        if (albumPickerController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("albumPickerController");
            throw null;
        }
        // The full album list is pushed with every state, even when only the selection changed.
        albumPickerController.setAlbums(imagePickerUiModel.allAlbums);
        ImagePickerController imagePickerController = simpleImagePickerActivity.imagePickerController;
        if (imagePickerController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imagePickerController");
            throw null;
        }
        Album album = imagePickerUiModel.selectedAlbum;
        // The selected album may be null, and it is passed on unchanged.
        imagePickerController.setAlbum(album);
        PickerBinding pickerBinding = simpleImagePickerActivity.binding;
        Intrinsics.checkNotNull(pickerBinding);
        // A missing album or a null name sets an empty label, which clears any earlier name.
        String str = album != null ? album.name : null;
        if (str == null) {
            str = "";
        }
        pickerBinding.textAlbumName.setText(str);
        if (album != null) {
            // Cancel the previous album load before starting a new one.
            Job job = simpleImagePickerActivity.pendingHelper;
            if (job != null && job.x()) {
                Job currentJob = simpleImagePickerActivity.pendingHelper;
                if (currentJob != null) {
                    currentJob.a(null);
                }
            }
            // The new coroutine belongs to the activity's lifecycle scope, so it ends when the
            // activity is destroyed. With a null album nothing is launched and the existing job is
            // not touched.
            kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(simpleImagePickerActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SimpleImagePickerLifecycleCoroutine(simpleImagePickerActivity, album, null));
        }
        return Unit.INSTANCE;
    }
}
