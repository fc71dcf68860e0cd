/*
 * Runs the save-counter reset coroutine on the IO dispatcher unless PrefsHelper.runBlockingTrue()
 * returns true, and logs any throwable instead of rethrowing it.
 */
package app.startup

import app.core2.PrefsHelper
import app.home.SaveCounterManager
import app.home.SaveCounterResetCoroutine
import logging.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ixvelio.app.remove.IxveLioApplication

class SafeInitializer(private val application: IxveLioApplication) {
    suspend fun execute(scope: CoroutineScope) {
        try {
            val saveCounter = application.saveCounterManager.value as SaveCounterManager
            val coroutine = SaveCounterResetCoroutine(saveCounter)
            if (!PrefsHelper.runBlockingTrue()) {
                withContext(Dispatchers.IO) { coroutine.run() }
            }
        } catch (e: Throwable) {
            // Any failure, including a failed cast of saveCounterManager, is logged here, so
            // execute returns normally.
            AppLogger.instance.logError(e)
        }
    }
}
