/*
 * Stores two EnhanceVideoTask rows in an in-memory Room database that allows main-thread queries,
 * and builds TaskViewModel on its dao. The test then polls until the tasks value is not empty.
 * Only the task uploaded now with quality HD is expected. The one with a download url and
 * aiCompletedAt of 1 ms after the epoch is expected to be left out. The database is closed after
 * the test.
 */
package videotask

import android.os.Looper
import androidx.room.Room
import ixvelio.app.remove.network.model.EnhanceVideoTask
import ixvelio.app.remove.repository.room.IxveLioDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TaskViewModelTest {
    /**
     * A new in-memory database per test instance, so no rows carry over between tests;
     * allowMainThreadQueries lets the inserts run on the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), IxveLioDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    @Test
    fun homeTaskListShowsStoredTasksStillWorthShowing() {
        val running = EnhanceVideoTask(taskId = "run", quality = "HD", uploadVideoAt = System.currentTimeMillis())
        val expired = EnhanceVideoTask(taskId = "old", downloadUrl = "http://127.0.0.1:8765/download/old", aiCompletedAt = 1L)
        db.dao.insert(running)
        db.dao.insert(expired)
        // home's EnhanceVideoTaskList view model (EnhanceTaskListViewModel is this class)
        val viewModel = TaskViewModel(db.dao)
        // Up to 100 rounds of idle plus 50 ms sleep, about 5 seconds; it stops at the first
        // non-empty value, so a later change to the list is not seen.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (viewModel.tasks.value.isNotEmpty()) break
            Thread.sleep(50)
        }
        assertEquals(listOf(running), viewModel.tasks.value)
    }
}
