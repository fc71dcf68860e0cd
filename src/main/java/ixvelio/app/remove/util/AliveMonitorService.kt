/*
 * A bindable service that is not recreated after being killed and logs when the user removes the
 * app's task.
 */
package ixvelio.app.remove.util

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.core2.LocalBinder
import logging.AppLogger

class AliveMonitorService : Service() {
    val binder = LocalBinder()

    companion object {
        const val defaultFlags = 0
    }

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    /**
     * With START_NOT_STICKY, a killed service is not recreated until something starts it again.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return START_NOT_STICKY
    }

    override fun onTaskRemoved(intent: Intent?) {
        AppLogger.i("LogService")
        AppLogger.e(null, "onTaskRemoved")
        super.onTaskRemoved(intent)
    }
}
