package repository

import app.enhance3.EnhanceVideoTaskDao
import app.image.ops.VideoDownloader
import app.remove.service.ApiService
import ixvelio.app.remove.network.model.EnhanceVideoTask
import ixvelio.app.remove.network.model.EnhanceVideoTaskResponse
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.HttpException
import java.io.File

/**
 * The video enhance tasks: the backend calls (create, upload) and the Room rows the workers and
 * the enhance view model keep in step with them.
 */
class VideoRepository(
    private val apiService: ApiService,
    private val dao: EnhanceVideoTaskDao,
    private val downloader: VideoDownloader,
) {
    suspend fun createEnhanceVideoTask(quality: String, fcmToken: String): EnhanceVideoTaskResponse =
        apiService.createEnhanceVideoTask(quality, fcmToken)

    /** The task's state on the backend (progress, status, the result's download URL once done). */
    suspend fun getEnhanceVideoTask(taskId: String): EnhanceVideoTaskResponse = apiService.getEnhanceVideoTask(taskId)

    /** PUTs [file] to the task's signed URL; an HTTP error is thrown as [HttpException]. */
    suspend fun uploadVideo(url: String, file: File) {
        val response = apiService.uploadFile(url, file.asRequestBody("video/mp4".toMediaType()))
        if (!response.isSuccessful) throw HttpException(response)
    }

    /** The upload worker's mark: the stored task has its video uploaded now (polling starts). */
    suspend fun markUploadSucceeded(taskId: String) {
        val task = dao.getTask(taskId) ?: return
        dao.insert(task.copy(uploadVideoAt = System.currentTimeMillis()))
    }

    suspend fun markUploadFailed(taskId: String) {
        val task = dao.getTask(taskId) ?: return
        dao.insert(task.toFailedTask())
    }

    /** Drops the tasks home no longer lists (failed, or their download expired). */
    suspend fun clearVideoTasks() {
        dao.getTasks().filter { !it.isValidToShow() || it.isFailedAITask }.forEach { dao.delete(it.taskId) }
    }

    suspend fun saveTask(task: EnhanceVideoTask) {
        downloader.enqueueTask(task)
    }

    /** Room's flow re-reads the table on each write, so the stored list is already current. */
    fun refreshTasks() = Unit
}
