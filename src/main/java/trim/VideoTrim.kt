/*
 * Trims a video by remuxing. MediaExtractor reads the audio and video tracks, and MediaMuxer
 * writes their samples to an MP4, with timestamps shifted so the output starts near zero.
 * trimmedOutputUri gives a fresh cache file that a caller can use as outputPath. The work runs on
 * the IO dispatcher, both media objects are released in finally, and a failed trim deletes its
 * partial output.
 */
package trim

import android.content.Context
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.media.MediaMuxer
import android.net.Uri
import android.util.Log
import java.io.File
import java.nio.ByteBuffer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** A new file in the cache for a trimmed video (cache/trimmed/trim_<time>.mp4). */
fun Context.trimmedOutputUri(): Uri {
    // mkdirs does nothing if the folder already exists.
    val dir = File(cacheDir, "trimmed").apply { mkdirs() }
    // The name comes from the current millisecond, so two calls in the same millisecond give the
    // same uri.
    return Uri.fromFile(File(dir, "trim_${System.currentTimeMillis()}.mp4"))
}

/**
 * Copies the samples of [inputPath] between [startMs] and [endMs] into an MP4 at [outputPath],
 * without re-encoding (video starts at the sync frame at or before [startMs]). Returns the output
 * file's URI, or null when the input cannot be read or the output cannot be written.
 */
suspend fun videoTrimmer(startMs: Long, endMs: Long, inputPath: String, outputPath: String?): Uri? =
    withContext(Dispatchers.IO) {
        // A blank output path or an empty or inverted range returns null before any file is
        // opened.
        if (outputPath.isNullOrBlank() || endMs <= startMs) return@withContext null
        val extractor = MediaExtractor()
        var muxer: MediaMuxer? = null
        try {
            extractor.setDataSource(inputPath)
            muxer = MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
            val trackMap = HashMap<Int, Int>()
            // Starts at 1 MiB and grows to the largest KEY_MAX_INPUT_SIZE of the selected tracks,
            // so every sample fits.
            var bufferSize = 1 shl 20
            for (i in 0 until extractor.trackCount) {
                val format = extractor.getTrackFormat(i)
                val mime = format.getString(MediaFormat.KEY_MIME) ?: continue
                // Other tracks, such as subtitles, are neither selected nor muxed; trackMap maps
                // each extractor track index to its muxer track index.
                if (!mime.startsWith("video/") && !mime.startsWith("audio/")) continue
                extractor.selectTrack(i)
                trackMap[i] = muxer.addTrack(format)
                if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    bufferSize = maxOf(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE))
                }
            }
            // With no audio or video track the result is null; finally still releases both
            // objects.
            if (trackMap.isEmpty()) return@withContext null
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(inputPath)
                // The source's rotation is copied so that players show the output the same way up.
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
                    ?.toIntOrNull()?.let { muxer.setOrientationHint(it) }
            } finally {
                retriever.release()
            }
            val startUs = startMs * 1000L
            val endUs = endMs * 1000L
            // Seeking back to a sync sample makes the first video sample a key frame. With startMs
            // 5000 and a key frame at 4 s, sampleTime becomes 4,000,000.
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
            // In that example baseUs is 4,000,000, so the key frame is written at 0 and the sample
            // at 5 s at 1,000,000.
            val baseUs = minOf(startUs, extractor.sampleTime).coerceAtLeast(0L)
            muxer.start()
            val buffer = ByteBuffer.allocate(bufferSize)
            val info = MediaCodec.BufferInfo()
            while (true) {
                info.offset = 0
                info.size = extractor.readSampleData(buffer, 0)
                // A negative size means the end of the stream.
                if (info.size < 0) break
                val sampleTime = extractor.sampleTime
                // Samples are read in time order across all tracks, so the first sample past endUs
                // ends the copy for every track.
                if (sampleTime > endUs) break
                val track = trackMap[extractor.sampleTrackIndex]
                if (track != null) {
                    // Samples earlier than baseUs, such as audio before the key frame, are clamped
                    // to 0.
                    info.presentationTimeUs = (sampleTime - baseUs).coerceAtLeast(0L)
                    info.flags = if (extractor.sampleFlags and MediaExtractor.SAMPLE_FLAG_SYNC != 0)
                        MediaCodec.BUFFER_FLAG_KEY_FRAME else 0
                    muxer.writeSampleData(track, buffer, info)
                }
                extractor.advance()
            }
            muxer.stop()
            Uri.fromFile(File(outputPath))
        } catch (e: Exception) {
            Log.e("videoTrimmer", "trim failed", e)
            // The partial output is removed; the muxer is still released in finally.
            File(outputPath).delete()
            null
        } finally {
            extractor.release()
            // Errors from the muxer's release are ignored, so they do not replace the result; the
            // extractor has already been released by then.
            try { muxer?.release() } catch (e: Exception) { }
        }
    }
