/*
 * Prepares a picked video for the editor. It makes the working copy on the IO dispatcher, reads
 * the source's width and height, may limit the quality options by that size, and loads the copy
 * into the trimmer. When the config limits resolution and the video is too large, the options are
 * hidden and an alert offers only ways to close the screen.
 */
package app.savevideo

import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Size
import androidx.core.view.isVisible
import base.showAlertWithDefaults
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.image.ops.RemoteConfigs
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.video.enhance.VideoEnhancerEditorActivity
import app.editor.util.orFalse

class LoadVideoMetadata(
    private val activity: VideoEnhancerEditorActivity,
    private val uri: Uri
) {
    suspend operator fun invoke() {
        val outputFile =
            withContext(Dispatchers.IO) { activity.toolViewModel.editOperation(uri) } ?: return
        val mediaMetadataRetriever = MediaMetadataRetriever()
        mediaMetadataRetriever.setDataSource(activity, uri)
        // Missing or non-numeric metadata becomes 0, and a 0 dimension never passes the size check
        // below.
        val videoHeight =
            mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                ?.toIntOrNull() ?: 0
        val videoWidth =
            mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                ?.toIntOrNull() ?: 0
        mediaMetadataRetriever.release()
        val size = Size(videoWidth, videoHeight)
        if (RemoteConfigs.getVideoEnhancerConfig().limitResolution.orFalse()) {
            activity.binding.qualityOption.setMinQuality(size)
            // The video is too large in both orientations: hide the options and warn the user
            if ((size.width > 1080 || size.height > 2048) && (size.height > 1080 || size.width > 2048)) {
                activity.binding.qualityOption.isVisible = false
                showAlertWithDefaults(
                    context = activity,
                    title = activity.getString(R.string.high_video_quality),
                    message = activity.getString(R.string.high_video_quality_message),
                    positiveCallback = EditorCallback(activity, 1),
                    negativeCallback = EditorCallback(activity, 2)
                )
            }
        }
        activity.binding.videoTrimmer.setVideoUri(Uri.fromFile(outputFile))
    }
}
