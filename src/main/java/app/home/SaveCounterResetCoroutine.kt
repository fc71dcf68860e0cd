/*
 * Syncs the owner's clock, then reads the first SaveCounter from the app's DataStore through two
 * nested SwitchableFlowCollector wrappers, and resets the counter when it is stale.
 */
package app.home

import app.core2.storeSaveCounter
import app.core2.SwitchableFlowCollector
import kotlinx.coroutines.flow.first
import app.core.AppContextProvider
import ixvelio.app.remove.data.SaveCounter
import app.util.dataStore
import util.isSameDay

internal class SaveCounterResetCoroutine(
    private val owner: SaveCounterManager
) {


    suspend fun run() {
        owner.clock.syncer.sync()
        val save1 = AppContextProvider.appContext().dataStore.data
        val saveCountr2 = SwitchableFlowCollector(save1, 1)
        val saveCountr3 = SwitchableFlowCollector(saveCountr2, 0)
        val saveCounter4 = saveCountr3.first() as SaveCounter
        // Falls back to the device clock when the owner's clock yields null. The chosen time also
        // becomes the new counter's day, with all nine counts at zero.
        val currentTime = owner.clock.getCurrentTimeMs() ?: System.currentTimeMillis()
        // Start a fresh counter when none was stored yet or the stored one belongs to another day
        if (saveCounter4.day == 0L || !isSameDay(currentTime, saveCounter4.day)) {
            val resetCounter = SaveCounter(currentTime, 0, 0, 0, 0, 0, 0, 0, 0, 0)
            storeSaveCounter(resetCounter)
        }
    }
}
