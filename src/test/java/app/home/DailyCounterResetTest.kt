/*
 * Checks the daily reset of the save counter kept in the app's DataStore. The first two tests run
 * SaveCounterResetCoroutine directly with the Koin-bound SaveCounterManager: a counter from
 * another day becomes all zeros stamped today, and today's counter is left as it is. The third
 * runs SafeInitializer's start-up pass twice. It shows that the reset is skipped while IS_PREMIUM
 * is true and applied once it is false.
 */
package app.home

import androidx.datastore.preferences.core.edit
import app.core2.IS_PREMIUM
import app.core2.PrefsHelper
import app.startup.SafeInitializer
import app.util.dataStore
import app.core2.storeSaveCounter
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.data.SaveCounter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import util.isSameDay

/** The daily counter reset of the start-up work, over the counter stored in the app's DataStore. */
@RunWith(RobolectricTestRunner::class)
class DailyCounterResetTest {
    /**
     * Waits for the application's own start-up work before any test body runs, so those writes
     * cannot interleave with the ones made here.
     */
    private val app = (RuntimeEnvironment.getApplication() as IxveLioApplication).also { runBlocking { it.startupWork.join() } }
    private val dayMs = 24 * 60 * 60 * 1000L

    /** Stores [counter], runs the reset with the Koin-bound manager, and returns the stored counter. */
    private fun resetFrom(counter: SaveCounter): SaveCounter = runBlocking {
        storeSaveCounter(counter)
        SaveCounterResetCoroutine(get(SaveCounterManager::class.java)).run()
        PrefsHelper.getSaveCounterData().first() as SaveCounter
    }

    /**
     * A counter with mixed counts; only the day stamp changes between tests.
     */
    private fun counterOn(day: Long) = SaveCounter(day, 3, 1, 0, 2, 1, 0, 0, 1, 4, 2, 1)

    @Test
    fun aCounterFromAnotherDayIsResetToZerosStampedToday() {
        val now = System.currentTimeMillis()
        // The stamp is set two days back, 48 hours, so it always falls on another calendar day
        // whatever the current time.
        val stored = resetFrom(counterOn(now - 2 * dayMs))
        assertTrue(isSameDay(now, stored.day))
        assertEquals(SaveCounter(stored.day, 0, 0, 0, 0, 0, 0, 0, 0, 0), stored)
    }

    @Test
    fun todaysCounterStays() {
        val today = counterOn(System.currentTimeMillis())
        assertEquals(today, resetFrom(today))
    }

    @Test
    fun theStartUpResetsAnUnpaidUsersCounterButNeverAPaidOnes() = runBlocking {
        val old = counterOn(System.currentTimeMillis() - 2 * dayMs)
        app.dataStore.edit { it[IS_PREMIUM] = true }
        storeSaveCounter(old)
        SafeInitializer(app).execute(this)
        assertEquals(old, PrefsHelper.getSaveCounterData().first())
        app.dataStore.edit { it[IS_PREMIUM] = false }
        SafeInitializer(app).execute(this)
        // After the unpaid pass, only the removeObject field is checked to have dropped to zero.
        assertEquals(0, (PrefsHelper.getSaveCounterData().first() as SaveCounter).removeObject)
    }
}
