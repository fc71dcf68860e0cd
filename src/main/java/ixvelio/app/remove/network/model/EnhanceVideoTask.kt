package ixvelio.app.remove.network.model

import android.os.Parcelable
import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import app.image.ops.RemoteConfigs
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.io.File

/**
 * One video enhance task: the backend's task (id, signed URLs, progress, status) plus what the
 * device adds (the local video, upload and completion times, the upload work's id). It is the
 * Room row of table `EnhanceVideoTask` (see IxveLioDatabase_Impl); [enhancePath], the downloaded
 * result, is not stored. Times set on the device are epoch milliseconds.
 */
@Keep
@Parcelize
@Entity
data class EnhanceVideoTask @JvmOverloads constructor(
    @PrimaryKey @SerializedName("task_id") val taskId: String = "",
    @ColumnInfo(name = "upload_signed_url") @SerializedName("upload_signed_url") val signedUrl: String? = null,
    @ColumnInfo(name = "local_path") val originPath: String? = null,
    @ColumnInfo(name = "download_signed_url") @SerializedName("download_signed_url") val downloadUrl: String? = null,
    @ColumnInfo(name = "progress") @SerializedName("progress") val progress: Int = 0,
    @ColumnInfo(name = "quality") @SerializedName("quality") val quality: String? = null,
    @ColumnInfo(name = "created_at") @SerializedName("created_at") val createdAt: Long? = null,
    @ColumnInfo(name = "upload_video_at") val uploadVideoAt: Long? = null,
    @ColumnInfo(name = "upload_video_uuid") val uploadedVideoLocalUUID: String? = null,
    @ColumnInfo(name = "ai_completed_at") val aiCompletedAt: Long? = null,
    @ColumnInfo(name = "status") @SerializedName("status") val status: String? = null,
    @Ignore val enhancePath: String? = null,
) : Parcelable {
    /** Completed once the backend has given a download URL, as [EnhanceVideoTaskResponse.isCompleted]. */
    val isCompleted: Boolean get() = !downloadUrl.isNullOrBlank()

    val isFailedAITask: Boolean get() = status == STATUS_FAILED

    /** The upload worker has put the video (it stamps [uploadVideoAt]). */
    val isVideoUploaded: Boolean get() = uploadVideoAt != null

    /** The enhanced video has been saved on the device and is still there. */
    val isResultVideoDownloaded: Boolean get() = !enhancePath.isNullOrBlank() && File(enhancePath).exists()

    /** Minutes left before the download URL expires, counted from completion; 0 when unknown or expired. */
    val timeLeftToDownloadInMinute: Long
        get() {
            val completedAt = aiCompletedAt ?: return 0L
            return ((completedAt + DOWNLOAD_VALID_MINUTES * 60_000L - System.currentTimeMillis()) / 60_000L).coerceAtLeast(0L)
        }

    fun isProcessing(): Boolean = taskId.isNotBlank() && !isCompleted && !isFailedAITask

    /** The upload is done and polling (task_check_repeat_time × task_check_interval s, 100 × 10 by default) is not over yet. */
    fun isValidCallCheckResult(): Boolean {
        val uploadedAt = uploadVideoAt ?: return false
        val config = RemoteConfigs.getVideoEnhancerConfig()
        val window = (config.taskCheckRepeatTime ?: 100) * (config.taskCheckInterval ?: 10) * 1000L
        return System.currentTimeMillis() - uploadedAt < window
    }

    /** Home lists real tasks until their download expires. */
    fun isValidToShow(): Boolean = taskId.isNotBlank() && (!isCompleted || timeLeftToDownloadInMinute > 0)

    /** Whether [name] is the file name of this task's local video or its downloaded result. */
    fun containFile(name: String): Boolean =
        listOfNotNull(originPath, enhancePath).any { File(it).name == name }

    fun toCompletedTask(downloadUrl: String): EnhanceVideoTask =
        copy(downloadUrl = downloadUrl, progress = 100, status = STATUS_COMPLETED, aiCompletedAt = aiCompletedAt ?: System.currentTimeMillis())

    fun toFailedTask(): EnhanceVideoTask = copy(status = STATUS_FAILED)

    companion object {
        const val STATUS_COMPLETED = "completed"
        const val STATUS_FAILED = "failed"
        /** How long a finished task's download stays offered on home. */
        const val DOWNLOAD_VALID_MINUTES = 24 * 60L
    }
}
