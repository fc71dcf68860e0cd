package videoenhance

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Log
import app.core2.PrefsHelper
import app.fragment.SubscriptionViewModel
import app.savevideo.ExportTrimmedVideo
import app.savevideo.LoadVideoMetadata
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import app.image.ops.ImageUtils
import app.remove.service.ApiService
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
     * Loads the picked video through LoadVideoMetadata: the cache copy
     * (editOperation), the resolution limit, then the trimmer.
     */
    suspend fun loadVideo(activity: VideoEnhancerEditorActivity, uri: Uri) {
        setLoading(true)
        try {
            // The load step: the copy (editOperation), the resolution limit, the trimmer.
            LoadVideoMetadata(activity, uri).invoke()
        } finally {
            setLoading(false)
        }
    }

    /** The picked video copied into the cache; null when it can't be copied or read. */
    fun editOperation(uri: Uri): File? {
        val file = copyToCache(appContext, uri) ?: return null
        if (readDurationMs(file) < 0L) {
            Log.w(TAG, "no duration in $uri")
            return null
        }
        return file
    }

    /**
     * Trims the selected span and opens the enhancer screen (KEY_TASK) with a new task for the
     * trimmed file, through ExportTrimmedVideo. Nothing starts when the trim fails.
     */
    suspend fun exportTrimmedVideo(activity: VideoEnhancerEditorActivity) {
        // The chosen tier: Full HD waits for an unpaid user's rewarded ad (none to show: nothing starts).
        val quality = activity.binding.qualityOption.quality
        if (quality == "FHD" && !PrefsHelper.isPremium() && !watchRewardedAd(activity)) return
        activity.binding.trimmerView.pausePlayer()
        setLoading(true)
        // The export step trims, builds the task (tier, trimmed file), resets the
        // loading state and starts the enhancer screen through the editor's launcher.
        ExportTrimmedVideo(activity).invoke()
    }

    /** Ends the loading state (the export step calls it once the trimmed file is written). */
    fun resetState() {
        setLoading(false)
    }

    /** Loads and shows a rewarded ad; true once its reward is earned, false when none can load. */
    private suspend fun watchRewardedAd(activity: VideoEnhancerEditorActivity): Boolean = suspendCancellableCoroutine { done ->
        RewardedAd.load(activity, "ca-app-pub-3940256099942544/5224354917", AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        if (done.isActive) done.resume(false)
                    }
                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        if (done.isActive) done.resume(false)
                    }
                })
                ad.show(activity) { if (done.isActive) done.resume(true) }
            }
            override fun onAdFailedToLoad(error: LoadAdError) {
                if (done.isActive) done.resume(false)
            }
        })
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
            -1L
        } finally {
            retriever.release()
        }
    }

    private companion object {
        const val TAG = "EnhanceEditorViewModel"
    }
}
