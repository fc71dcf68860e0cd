/*
 * Exercises the Room DAO for video enhance tasks against an in-memory database, which is built for
 * each test instance and closed after each test. One test walks a task through insert, upload,
 * completion and delete, checking at each step that the one-shot reads and the observed list
 * agree. The other checks which tasks isValidToShow keeps for the home list.
 */
package app.enhance3

import androidx.room.Room
import ixvelio.app.remove.network.model.EnhanceVideoTask
import ixvelio.app.remove.repository.room.IxveLioDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EnhanceVideoTaskDaoTest {
    /**
     * allowMainThreadQueries lets the blocking DAO calls run on the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), IxveLioDatabase::class.java)
        .allowMainThreadQueries().build()
    private val dao = db.dao

    @After
    fun close() = db.close()

    @Test
    fun storedTaskIsReadBackAndListedForHome() = runBlocking {
        val task = EnhanceVideoTask(taskId = "t1", signedUrl = "http://127.0.0.1:8765/upload/t1", originPath = "/videos/trim.mp4",
            progress = 5, quality = "HD", createdAt = 1_000L, status = "created")
        dao.insert(task)
        assertEquals(task, dao.getTask("t1"))
        assertEquals(listOf(task), dao.observeTasks().first())

        // The upload and the completion replace the row; home lists the task as long as its download is offered.
        dao.insert(task.copy(uploadVideoAt = System.currentTimeMillis()))
        val done = dao.getTask("t1")!!.toCompletedTask("http://127.0.0.1:8765/download/t1")
        // Inserting with the same taskId replaces the row instead of adding one, as the
        // single-item list below shows.
        dao.insert(done)
        val listed = dao.getTasks().filter { it.isValidToShow() }
        assertEquals(listOf(done), listed)
        // All three must hold for the listed task: it is completed, its video is uploaded, and
        // time is still left in its download window.
        assertTrue(listed[0].isCompleted && listed[0].isVideoUploaded && listed[0].timeLeftToDownloadInMinute > 0)

        dao.delete("t1")
        assertNull(dao.getTask("t1"))
        assertEquals(emptyList<EnhanceVideoTask>(), dao.observeTasks().first())
    }

    @Test
    fun expiredDownloadLeavesHomeList() {
        // The completion stamp is one minute older than the download window. For example, with a
        // 60-minute window it lies 61 × 60,000 = 3,660,000 ms before now.
        val expired = EnhanceVideoTask(taskId = "t2", downloadUrl = "http://x/t2",
            aiCompletedAt = System.currentTimeMillis() - (EnhanceVideoTask.DOWNLOAD_VALID_MINUTES + 1) * 60_000L)
        assertFalse(expired.isValidToShow())
        // A task still in progress is shown, while a task built only from defaults is not.
        assertTrue(EnhanceVideoTask(taskId = "t3", progress = 40).isValidToShow())
        assertFalse(EnhanceVideoTask().isValidToShow())
    }
}
