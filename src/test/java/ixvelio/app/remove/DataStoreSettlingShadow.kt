package ixvelio.app.remove

import android.app.Application
import android.os.Looper
import androidx.datastore.preferences.core.edit
import app.util.dataStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowApplication

/**
 * The tests' Application shadow (robolectric.properties). Robolectric terminates the application after each
 * test, before it resets the main looper. A DataStore edit begun on the main looper runs its transform there
 * (the caller's context); one lost in that reset would block every later edit in the JVM, so the edits
 * still pending finish here.
 */
@Implements(Application::class)
class DataStoreSettlingShadow : ShadowApplication() {
    @Implementation
    protected fun onTerminate() {
        @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
        val probe = GlobalScope.async(Dispatchers.IO) { RuntimeEnvironment.getApplication().dataStore.edit { } }
        val end = System.currentTimeMillis() + 10_000
        while (!probe.isCompleted && System.currentTimeMillis() < end) {
            // what else waits on the looper would have been dropped by the reset
            runCatching { shadowOf(Looper.getMainLooper()).idle() }
            Thread.sleep(10)
        }
    }
}
