/*
 * Applies each RestorationUiModel emitted to an AnimeVideoResultFragment. It loads
 * editBitmapFilePath into the thumbnail with Coil and decides whether the thumbnail is visible.
 * When a video path exists, it hands that path to the fragment's player once. create puts the
 * model in L$0, and invokeSuspend does all the view work without suspending.
 */
package app.restore.ui;

import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import coil.Coil;
import coil.ImageLoader;

import coil.request.ImageRequest;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import androidx.media3.exoplayer.ExoPlayer;

public final class ImageBindContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final AnimeVideoResultFragment this$0;

    public ImageBindContinuation(AnimeVideoResultFragment animeVideoResultFragment, Continuation continuation) {
        super(2, continuation);
        this.this$0 = animeVideoResultFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ImageBindContinuation imageBindContinuation = new ImageBindContinuation(this.this$0, continuation);
        imageBindContinuation.L$0 = obj;
        return imageBindContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ImageBindContinuation) create((RestorationUiModel) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        RestorationUiModel restorationUiModel = (RestorationUiModel) this.L$0;
        int i = AnimeVideoResultFragment.stateVersion;
        AnimeVideoResultFragment animeVideoResultFragment = this.this$0;
        ImageView animeBefore = (ImageView) animeVideoResultFragment.requireBinding().thumbnail;
        Intrinsics.checkNotNull(animeBefore);
        String str = restorationUiModel.editBitmapFilePath;
        // A null editBitmapFilePath is replaced by an empty string before it is handed to the Coil
        // request builder.
        String imageData = str == null ? "" : str;
        ImageLoader imageDownloader = Coil.imageLoader(animeBefore.getContext());
        ImageRequest.Builder requestBuilder = new ImageRequest.Builder(animeBefore.getContext());
        requestBuilder.data(imageData);
        requestBuilder.target(animeBefore);
        // enqueue returns at once; Coil decodes and sets the image on the thumbnail
        // asynchronously.
        imageDownloader.enqueue(requestBuilder.build());
        // 0 and 8 are View.VISIBLE and View.GONE. The thumbnail shows while progressLoading is
        // non-null or no video path exists, and hides only when loading is done and a video is
        // available.
        animeBefore.setVisibility((restorationUiModel.progressLoading != null || restorationUiModel.getVideoPath().length() == 0) ? 0 : 8);
        String videoPath = restorationUiModel.getVideoPath();
        // An empty path from getVideoPath means no video yet, so the player is left untouched.
        if (videoPath.length() != 0) {
            ExoPlayer player = animeVideoResultFragment.player;
            // The media item is set only when the player's timeline has no windows. For example,
            // the first emission with a path sets and prepares the video; later emissions see a
            // window count of 1 and skip, so the video is not reloaded. A null player skips both
            // calls.
            if (player == null || player.getCurrentTimeline().getWindowCount() <= 0) {
                Player mediaPlayer = animeVideoResultFragment.player;
                if (mediaPlayer != null) {
                    mediaPlayer.setMediaItem(MediaItem.fromUri(videoPath));
                }
                ExoPlayer preparedPlayer = animeVideoResultFragment.player;
                if (preparedPlayer != null) {
                    preparedPlayer.prepare();
                }
            }
        }
        return Unit.INSTANCE;
    }
}
