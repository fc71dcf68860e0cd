/*
 * Exercises the video enhancement task against BackendStandIn on the app's base port, through
 * objects taken from the Koin container: the view model, the Room DAO, the repository, the
 * downloader and the API service. The first test follows one task through the token, a created
 * row, a manual upload, completion found by polling and a byte-identical download. The second
 * counts the polls each task gets under a three-try config. The third feeds push messages to the
 * messaging service and checks the row and the posted notification. Every wait goes through
 * awaitValue, which keeps the main looper running while other threads work.
 */
package ixvelio.app.remove.screen.video.enhance

import android.Manifest
import android.app.NotificationManager
import android.os.Looper
import app.enhance3.EnhanceVideoTaskDao
import app.image.ops.VideoDownloader
import app.remove.service.ApiService
import app.savevideo.EnhanceVideoViewModel
import backend.BackendStandIn
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.RemoteMessage
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.EnhanceVideoTask
import ixvelio.app.remove.service.IxveLioFirebaseMessagingService
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import repository.VideoRepository

@RunWith(RobolectricTestRunner::class)
class VideoEnhanceTaskTest {
    private val app = RuntimeEnvironment.getApplication() as IxveLioApplication
    private lateinit var backend: BackendStandIn
    /**
     * Looked up again on each read, so it comes from whatever Koin context is current when used.
     */
    private val dao: EnhanceVideoTaskDao get() = GlobalContext.get().get()

    @Before
    fun setUp() {
        runBlocking { app.startupWork.join() }
        // the port is the app's base endpoint; another test run on this machine may hold it for a while
        backend = (1..600).firstNotNullOf {
            try { BackendStandIn.start(8765, app.getString(R.string.api_key)) } catch (e: java.net.BindException) { Thread.sleep(500); null }
        }
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * Blocks on the IO dispatcher for the DAO's row with this id.
     */
    private fun row(id: String) = runBlocking(Dispatchers.IO) { dao.getTask(id) }

    /** Runs the main looper (view model scope) while the IO work and WorkManager's threads go on. */
    private fun <T> awaitValue(what: String, value: () -> T?): T {
        // Up to 300 rounds of 100 ms, about 30 seconds. The value is tested after each drain, so
        // results posted to the main looper are seen in the same round.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(100)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun videoTaskGoesCreatedUploadedCompletedAndDownloaded() {
        // A repeating byte pattern that is not constant, so the final byte comparison would catch
        // a truncated or shifted copy.
        val video = File(app.cacheDir, "trimmed.mp4").apply { writeBytes(ByteArray(4096) { (it % 251).toByte() }) }
        val viewModel: EnhanceVideoViewModel = GlobalContext.get().get()
        viewModel.taskState.value = EnhanceVideoTask(quality = "HD", originPath = video.path)

        // created: the token comes, the backend gives the task id and the upload URL, the Room row is stored
        // with the upload work's id
        viewModel.setToken(Tasks.forResult("fcm-token"))
        // A blank task id counts as not created yet. The row only counts once
        // uploadedVideoLocalUUID is set.
        val created = awaitValue("created row") { viewModel.taskId.ifBlank { null }?.let { row(it) }?.takeIf { it.uploadedVideoLocalUUID != null } }
        assertTrue(created.signedUrl!!.endsWith("/storage/upload/${created.taskId}"))
        assertEquals("HD", backend.videoTasks.tasks[created.taskId]!!["quality"])

        // uploaded (the upload worker's body, run here so the test does not wait on WorkManager's threads),
        // then completed by the view model's poll: the row follows each step
        val repository: VideoRepository = GlobalContext.get().get()
        runBlocking(Dispatchers.IO) {
            repository.uploadVideo(created.signedUrl!!, video)
            repository.markUploadSucceeded(created.taskId)
        }
        val done = awaitValue("completed row") { row(created.taskId)?.takeIf { it.isCompleted } }
        assertNotNull(done.uploadVideoAt)
        assertEquals(100, done.progress)
        assertEquals(EnhanceVideoTask.STATUS_COMPLETED, done.status)
        // The view model's own state must also reach completed, not only the stored row.
        awaitValue("completed state") { viewModel.taskState.value.takeIf { it.isCompleted } }

        // downloaded: the result is the uploaded video (nothing served here re-encodes video)
        val downloader: VideoDownloader = GlobalContext.get().get()
        val api: ApiService = GlobalContext.get().get()
        val saved = runBlocking { downloader.saveResponseToFile(api.downloadFile(done.downloadUrl!!)) }
        assertArrayEquals(video.readBytes(), File(saved.path!!).readBytes())
    }

    @Test
    fun pollingStopsAtCompletionOrAfterTheLastTry() {
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().setDefaultsAsync(
            mapOf("VIDEO_ENHANCER_CONFIG" to """{"task_check_repeat_time":3,"task_check_interval":1}"""))
        val repository: VideoRepository = GlobalContext.get().get()
        val video = File(app.cacheDir, "v.mp4").apply { writeBytes(ByteArray(64)) }
        // Two tasks are created with empty tokens, and only the second gets the upload. The test
        // expects only that one to complete.
        val (pending, finished) = runBlocking(Dispatchers.IO) {
            val pending = repository.createEnhanceVideoTask("HD", "")
            val finished = repository.createEnhanceVideoTask("HD", "")
            repository.uploadVideo(finished.signedUrl!!, video)
            pending to finished
        }
        // an uploaded task starts the polling (every second, at most 3 tries here)
        for (task in listOf(pending, finished)) {
            val viewModel: EnhanceVideoViewModel = GlobalContext.get().get()
            // uploadVideoAt is set to now, so the state counts as uploaded.
            viewModel.taskState.value = EnhanceVideoTask(taskId = task.taskId!!, uploadVideoAt = System.currentTimeMillis())
        }
        awaitValue("completed row") { row(finished.taskId!!)?.takeIf { it.isCompleted } }
        // Keeps draining for about five more seconds, so the pending task can use up its tries at
        // the one-second interval configured above.
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }
        // Three polls for the pending task is the configured limit. The finished task needs only
        // one poll, because polling stops at completion.
        assertEquals(3, backend.videoTasks.polls[pending.taskId])
        assertEquals(1, backend.videoTasks.polls[finished.taskId])
        assertEquals(false, row(pending.taskId!!)!!.isCompleted)
    }

    @Test
    fun pushMessageMarksTheTaskDoneAndNotifies() {
        // The row already exists at 40 percent before any message arrives, so the push has a row
        // to update.
        runBlocking(Dispatchers.IO) { dao.insert(EnhanceVideoTask(taskId = "push-1", quality = "HD", progress = 40)) }
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val service = Robolectric.setupService(IxveLioFirebaseMessagingService::class.java)
        val url = "http://127.0.0.1:8765/storage/download/push-1"
        fun message(service: String) = RemoteMessage.Builder("sender@fcm.googleapis.com")
            .setData(mapOf("service" to service, "task_id" to "push-1", "download_url" to url)).build()

        // another service's message is dropped
        service.onMessageReceived(message("remove_bg"))
        // There is no completion to wait for here, so a fixed pause gives the dropped message time
        // to have any effect before the row is checked.
        Thread.sleep(300)
        assertNull(row("push-1")!!.downloadUrl)

        service.onMessageReceived(message("enhance_video"))
        val done = awaitValue("completed row") { row("push-1")?.takeIf { it.isCompleted } }
        assertEquals(url, done.downloadUrl)
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        val posted = awaitValue("notification") { manager.allNotifications.firstOrNull() }
        assertEquals("IxveLio.notification", posted.channelId)
        assertEquals(app.getString(R.string.video_enhancer_completed_notification_title),
            posted.extras.getCharSequence("android.text").toString())
    }
}
