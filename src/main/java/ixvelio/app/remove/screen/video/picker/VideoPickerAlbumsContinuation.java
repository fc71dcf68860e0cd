/*
 * Suspend lambda that applies each new ImagePickerUiModel to the video picker screen. It hands the
 * album list to the album controller and the selected album to the picker controller, then sets
 * the album title. When an album is selected, it cancels any running album load and starts a new
 * one, storing that job on the activity so the next update can cancel it.
 */
package ixvelio.app.remove.screen.video.picker;

import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.Unit;

import media.Album;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.Job;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import ixvelio.app.remove.screen.picker.ImagePickerUiModel;

import kotlin.jvm.functions.Function2;

public final class VideoPickerAlbumsContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    public final VideoPickerActivity activity;

    public VideoPickerAlbumsContinuation(VideoPickerActivity videoPickerActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = videoPickerActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        VideoPickerAlbumsContinuation videoPickerAlbumsContinuation = new VideoPickerAlbumsContinuation(activity, continuation);
        videoPickerAlbumsContinuation.value = obj;
        return videoPickerAlbumsContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((VideoPickerAlbumsContinuation) create((ImagePickerUiModel) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        ImagePickerUiModel imagePickerUiModel = (ImagePickerUiModel) this.value;
        VideoPickerActivity videoPickerActivity = activity;
        // The full album list always goes to the album controller, whether or not an album is
        // selected.
        videoPickerActivity.getAlbumController().setAlbums(imagePickerUiModel.allAlbums);
        VideoPickerController pickerController = videoPickerActivity.getPickerController();
        Album album = imagePickerUiModel.selectedAlbum;
        // The picker controller receives the selected album even when it is null.
        pickerController.setAlbum(album);
        TextView textView = videoPickerActivity.getBinding().tvAlbumName;
        String albumName = album != null ? album.name : null;
        // A missing album or album name shows as an empty title rather than the text "null".
        textView.setText(albumName == null ? "" : albumName);
        if (album != null) {
            // Cancel the previous album loading before starting a new one
            Job job = videoPickerActivity.getJob();
            // Only an active job is cancelled; a finished or already cancelled job is simply
            // replaced.
            if (job != null && job.isActive()) {
                Job job2 = videoPickerActivity.getJob();
                if (job2 != null) {
                    // Passing null cancels without a specific cause.
                    job2.cancel(null);
                }
            }
            // Storing the new job is what lets the next emission cancel it; if no album is
            // selected, the earlier job is left running.
            videoPickerActivity.setJob(VideoPickerLifecycleCollectorKt.launchAlbumCollection(videoPickerActivity, album));
        }
        return Unit.INSTANCE;
    }
}
