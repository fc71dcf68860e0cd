/*
 * Runs the enhancer screen end to end against BackendStandIn and a MediaFiles provider registered
 * under the media authority. The first test opens the screen with a new task and waits for the
 * upload dialog and the backend task. It then uploads through the repository and waits for the
 * downloaded result and for the dialog to close. Finally it saves into MediaFiles and follows the
 * share intent that carries the saved URI. The second test passes a task that already has a
 * download URL. It checks that the task is downloaded without the upload dialog or a second
 * backend task, and that the quality label reads FHD.
 */
package ixvelio.app.remove.screen.video.enhance

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import app.savevideo.VideoEnhancerUploadDialogFragment
import backend.BackendStandIn
import com.google.firebase.FirebaseApp
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.EnhanceVideoTask
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import repository.VideoRepository
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The trimmed video goes up from the enhancer screen, its result comes down, is saved to the gallery and shared. */
@RunWith(RobolectricTestRunner::class)
class VideoEnhancerActivityTest {
    private val app = RuntimeEnvironment.getApplication() as IxveLioApplication
    private lateinit var backend: BackendStandIn
    private lateinit var media: MediaFiles

    /** The gallery: each insert gets a file. */
    class MediaFiles : ContentProvider() {
        /**
         * Maps each inserted URI to a fresh temp file, so bytes written through openFile can be
         * read back by the test.
         */
        val files = mutableMapOf<Uri, File>()
        override fun onCreate() = true
        /**
         * The new URI appends the number of files so far plus one, so successive inserts get 1, 2
         * and so on under the given URI.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri =
            Uri.withAppendedPath(uri, "${files.size + 1}").also { files[it] = File.createTempFile("media", ".mp4") }
        /**
         * getValue throws for a URI that was never inserted, so only inserted URIs can be opened.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(files.getValue(uri), ParcelFileDescriptor.parseMode(mode))
        /**
         * Update always reports one row. Query returns no cursor, delete reports nothing removed
         * and getType gives no type.
         */
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<out String>?) = 1
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun getType(uri: Uri): String? = null
    }

    @Before
    fun setUp() {
        runBlocking { app.startupWork.join() }
        backend = BackendStandIn.start(8765, app.getString(R.string.api_key))
        // Registers MediaFiles for the media authority, so content resolver calls on media URIs
        // reach it.
        media = Robolectric.setupContentProvider(MediaFiles::class.java, "media")
        // the app's Firebase project (google-services values); the messaging token is asked for when the upload starts
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app)
        // Up to 30 status checks, one second apart.
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().setDefaultsAsync(
            mapOf("VIDEO_ENHANCER_CONFIG" to """{"task_check_repeat_time":30,"task_check_interval":1}"""))
    }

    @After
    fun tearDown() = backend.stop()

    private fun <T> awaitValue(what: String, value: () -> T?): T {
        // Up to 400 rounds of 100 ms, about 40 seconds.
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(100)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun trimmedVideoIsEnhancedSavedAndShared() {
        val video = File(app.cacheDir, "trimmed.mp4").apply { writeBytes(ByteArray(4096) { (it % 251).toByte() }) }
        val intent = Intent(app, VideoEnhancerActivity::class.java)
            .putExtra("KEY_TASK", EnhanceVideoTask(quality = "HD", originPath = video.path, createdAt = System.currentTimeMillis()))
        val activity = Robolectric.buildActivity(VideoEnhancerActivity::class.java, intent).setup().get()
        awaitValue("upload dialog") {
            activity.supportFragmentManager.fragments.firstOrNull { it is VideoEnhancerUploadDialogFragment }
        }

        // the task is created with the messaging token; its upload is the upload worker's body (the served
        // android-deps jar holds WorkManager 2.12, which cannot open its database on Room 2.6.1)
        val created = awaitValue("created task") { backend.videoTasks.tasks.keys.firstOrNull() }
        val dao: app.enhance3.EnhanceVideoTaskDao = GlobalContext.get().get()
        // Read until the DAO returns the row, so the upload below has the stored signed URL.
        val row = awaitValue("stored task") { runBlocking(Dispatchers.IO) { dao.getTask(created) } }
        val repository: VideoRepository = GlobalContext.get().get()
        runBlocking(Dispatchers.IO) {
            repository.uploadVideo(row.signedUrl!!, video)
            repository.markUploadSucceeded(created)
        }
        // polled until completed, the dialog hands the task back, the result comes down
        val task = awaitValue("downloaded result") { activity.toolViewModel.taskFlow.value.takeIf { it.isResultVideoDownloaded } }
        assertEquals("HD", backend.videoTasks.tasks[task.taskId]!!["quality"])
        assertArrayEquals(video.readBytes(), File(task.enhancePath!!).readBytes())
        awaitValue("dialog closed") { activity.supportFragmentManager.fragments.none { it is VideoEnhancerUploadDialogFragment }.takeIf { it } }
        assertTrue(activity.binding.resultButton.isEnabled)

        // save: the gallery holds the result, and the share sheet offers it
        activity.binding.resultButton.performClick()
        // the saved-video sheet offers the share
        val sheet = awaitValue("saved sheet") { activity.supportFragmentManager.fragments.firstOrNull { it is app.savevideo.SaveResultBottomSheetFragment }?.view }
        sheet.findViewById<android.view.View>(R.id.tvShare).performClick()
        val shared = awaitValue("share sheet") { shadowOf(activity).nextStartedActivity }
        // The started activity is a chooser, and the actual send intent is nested in it as
        // EXTRA_INTENT.
        val sent = shared.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("video/*", sent.type)
        val saved = sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The shared stream URI must be one that MediaFiles handed out, and its file must hold the
        // input's bytes.
        assertArrayEquals(video.readBytes(), media.files.getValue(saved).readBytes())
    }

    @Test
    fun completedTaskFromHomeIsDownloadedWithoutAnotherUpload() {
        val video = File(app.cacheDir, "done.mp4").apply { writeBytes(ByteArray(2048) { (it % 13).toByte() }) }
        val repository: VideoRepository = GlobalContext.get().get()
        // The task is created and uploaded directly, so the screen opens on a task the backend
        // already has.
        val id = runBlocking(Dispatchers.IO) {
            repository.createEnhanceVideoTask("FHD", "").also { repository.uploadVideo(it.signedUrl!!, video) }.taskId!!
        }
        // A download URL and an upload time mark the task as finished, and the screen is expected
        // to download it straight away.
        val done = EnhanceVideoTask(taskId = id, quality = "FHD", originPath = video.path,
            downloadUrl = "http://127.0.0.1:8765/storage/download/$id", uploadVideoAt = 1L)
        val activity = Robolectric.buildActivity(VideoEnhancerActivity::class.java,
            Intent(app, VideoEnhancerActivity::class.java).putExtra("KEY_TASK", done)).setup().get()

        val task = awaitValue("downloaded result") { activity.toolViewModel.taskFlow.value.takeIf { it.isResultVideoDownloaded } }
        assertArrayEquals(video.readBytes(), File(task.enhancePath!!).readBytes())
        assertTrue(activity.supportFragmentManager.fragments.none { it is VideoEnhancerUploadDialogFragment })
        // The backend still holds only this task, so opening the screen created no second one.
        assertEquals(setOf(id), backend.videoTasks.tasks.keys)
        assertEquals(app.getString(R.string.common_fhd_quality), activity.binding.qualityText.text.toString())
    }
}
