package videoenhance

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Log
import app.fragment.SubscriptionViewModel
import app.image.ops.ImageUtils
import app.remove.service.ApiService
import ixvelio.app.remove.network.model.EnhanceVideoTask
import ixvelio.app.remove.repository.SubscriptionRepository
import ixvelio.app.remove.screen.video.enhance.VideoEnhancerEditorActivity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext

/**
 * The video enhance editor's view model: loads the picked video into the trimmer, and exports
 * the trimmed span as a new enhance task for the enhancer screen.
 */
class EnhanceEditorViewModel(
    imageUtils: ImageUtils,
    subscriptionRepository: SubscriptionRepository,
    context: Context,
    apiService: ApiService
) : SubscriptionViewModel(imageUtils, subscriptionRepository, context, apiService) {

    private val loading = MutableStateFlow(false)

    /** True while the video is copied in or the trimmed video is written. */
    val isLoading: StateFlow<Boolean> = loading.asStateFlow()

    fun setLoading(isLoading: Boolean) {
        loading.value = isLoading
    }

    /**
     * Copies the picked video into the app's cache (the trimmer works on a file path), checks that
     * it has a readable duration, and gives the copy to the trimmer. An unreadable video is left out.
     */
    suspend fun loadVideo(activity: VideoEnhancerEditorActivity, uri: Uri) {
        setLoading(true)
        try {
            val file = withContext(Dispatchers.IO) { copyToCache(activity, uri) } ?: return
            val durationMs = withContext(Dispatchers.IO) { readDurationMs(file) }
            if (durationMs <= 0L) {
                Log.w(TAG, "no duration in $uri")
                return
            }
            activity.binding.trimmerView.setVideoUri(Uri.fromFile(file))
        } finally {
            setLoading(false)
        }
    }

    /**
     * Trims the selected span and opens the enhancer screen (KEY_TASK) with a new task for the
     * trimmed file. Nothing starts when the trim fails.
     */
    suspend fun exportTrimmedVideo(activity: VideoEnhancerEditorActivity) {
        activity.binding.trimmerView.pausePlayer()
        setLoading(true)
        val uri = try {
            activity.binding.trimmerView.trimVideo()
        } finally {
            setLoading(false)
        }
        if (uri == null) {
            Log.w(TAG, "trim gave no video")
            return
        }
        val task = EnhanceVideoTask(originPath = uri.path, createdAt = System.currentTimeMillis())
        val intent = Intent()
            .setClassName(activity, "ixvelio.app.remove.screen.video.enhance.VideoEnhancerActivity")
            .putExtra("KEY_TASK", task)
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // The enhancer screen (VideoEnhancerActivity) is not part of this build yet.
            Log.w(TAG, "enhancer screen not available", e)
        }
    }

    private fun copyToCache(context: Context, uri: Uri): File? {
        val dir = File(context.cacheDir, "enhance_input").apply { mkdirs() }
        val out = File(dir, "input_${System.currentTimeMillis()}.mp4")
        return try {
            val input = if (uri.scheme == null || uri.scheme == "file") File(uri.path ?: return null).inputStream()
            else context.contentResolver.openInputStream(uri) ?: return null
            input.use { src -> out.outputStream().use { src.copyTo(it) } }
            out
        } catch (e: Exception) {
            Log.w(TAG, "cannot copy $uri", e)
            out.delete()
            null
        }
    }

    private fun readDurationMs(file: File): Long {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(file.path)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
        } catch (e: Exception) {
            0L
        } finally {
            retriever.release()
        }
    }

    private companion object {
        const val TAG = "EnhanceEditorViewModel"
    }
}
