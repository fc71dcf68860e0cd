/*
 * Pushes each picker UI state into the image picker screen. The album list goes to the album
 * picker, the selected album goes to the image grid controller, and its name goes to the title
 * label. For a non-null album, any running job in the activity's dispatcher field is cancelled,
 * and then a new coroutine for that album is launched in the activity's lifecycle scope. Both
 * controllers are late-initialised activity fields and must be set before any state is delivered.
 */
package ixvelio.app.remove.screen.picker;

import databinding.ActivityImagePickerBinding;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import media.Album;

import kotlinx.coroutines.Job;

public final class ImagePickerAlbumUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The UI state for this run, stored by create from invoke's first argument.
     */
    public Object input;
    public final ImagePickerActivity activity;

    public ImagePickerAlbumUpdater(final ImagePickerActivity imagePickerActivity, final Continuation completion) {
        super(2, completion);
        this.activity = imagePickerActivity;
    }

    @Override
    public final Continuation create(final Object obj, final Continuation completion) {
        ImagePickerAlbumUpdater imagePickerAlbumUpdater = new ImagePickerAlbumUpdater(activity, completion);
        imagePickerAlbumUpdater.input = obj;
        return imagePickerAlbumUpdater;
    }

    @Override
    public final Object invoke(final Object obj, final Object obj2) {
        ImagePickerAlbumUpdater imagePickerAlbumUpdater = (ImagePickerAlbumUpdater) create((ImagePickerUiModel) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        imagePickerAlbumUpdater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        ImagePickerUiModel imagePickerUiModel = (ImagePickerUiModel) this.input;
        ImagePickerActivity imagePickerActivity = this.activity;
        AlbumPickerController albumPickerController = imagePickerActivity.albumPickerController;
        // An unset controller throws UninitializedPropertyAccessException, so the throw null after
        // it is never reached.
        if (albumPickerController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("albumPickerController");
            throw null;
        }
        // The whole album list is sent again with each state.
        albumPickerController.setAlbums(imagePickerUiModel.allAlbums);
        ImagePickerController imagePickerController = imagePickerActivity.imagePickerController;
        if (imagePickerController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imagePickerController");
            throw null;
        }
        Album album = imagePickerUiModel.selectedAlbum;
        imagePickerController.setAlbum(album);
        ActivityImagePickerBinding pickerBinding = imagePickerActivity.binding;
        Intrinsics.checkNotNull(pickerBinding);
        // No album, or an album with a null name, shows an empty label.
        String str = album != null ? album.name : null;
        if (str == null) {
            str = "";
        }
        pickerBinding.textAlbumName.setText(str);
        if (album != null) {
            // Cancel the previous album load before starting a new one.
            Job job = imagePickerActivity.dispatcher;
            // Only an active job is cancelled, and a finished or absent one is skipped. The field
            // is read again before cancel, so a null on the second read does nothing.
            if (job != null && job.isActive()) {
                Job currentJob = imagePickerActivity.dispatcher;
                if (currentJob != null) {
                    // Passing null cancels with the default CancellationException.
                    currentJob.cancel(null);
                }
            }
            // The coroutine runs in the activity's lifecycle scope and ends when the activity is
            // destroyed. A null album launches nothing and leaves any running job alone.
            kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(imagePickerActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ImagePickerStartedCollector(imagePickerActivity, album));
        }
        return Unit.INSTANCE;
    }
}
