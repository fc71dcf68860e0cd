package ixvelio.app.remove

import android.app.Application
import android.os.Looper
import androidx.datastore.preferences.core.edit
import app.util.dataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlin.concurrent.thread
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowApplication

/**
 * The tests' Application shadow (robolectric.properties). Robolectric terminates the application after each
 * test, before it resets the main looper. A DataStore edit begun on the main looper runs its transform there
 * (the caller's context); one lost in that reset would block every later edit in the JVM. The view models of
 * the test's screens live on and may begin one when billing answers, so the looper runs until it has stayed
 * idle for a while with no edit pending.
 */
@Implements(Application::class)
class DataStoreSettlingShadow : ShadowApplication() {
    @Implementation
    protected fun onTerminate() {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 5_000
        var quietSince = System.currentTimeMillis()
        while (System.currentTimeMillis() - quietSince < 300 && System.currentTimeMillis() < end) {
            if (!looper.isIdle) quietSince = System.currentTimeMillis()
            settled { RuntimeEnvironment.getApplication().dataStore.edit { } }
            Thread.sleep(20)
        }
    }

    companion object {
        init {
            // Surefire's forkedProcessTimeoutInSeconds leaves a hung test JVM running; this ends it, once per JVM.
            if (System.getProperty("tests.watchdog") == null) {
                System.setProperty("tests.watchdog", "on")
                thread(isDaemon = true, name = "tests-watchdog") {
                    Thread.sleep(600_000)
                    System.err.println(threadDump() + "tests-watchdog: this test JVM ran 10 min; ended")
                    Runtime.getRuntime().halt(3)
                }
            }
        }
    }
}

/**
 * `runBlocking` for a test's own settings edit, made off the main thread while the main looper idles: an edit
 * that a screen began on the looper goes first, where a test blocking the looper would wait for it forever.
 */
fun <T> settled(block: suspend CoroutineScope.() -> T): T {
    @OptIn(DelicateCoroutinesApi::class)
    val work = GlobalScope.async(Dispatchers.IO, block = block)
    val end = System.currentTimeMillis() + 30_000
    while (!work.isCompleted) {
        check(System.currentTimeMillis() < end) { "a settings edit still waits after 30 s\n" + threadDump() }
        runCatching { shadowOf(Looper.getMainLooper()).idle() }
        Thread.sleep(5)
    }
    return runBlocking { work.await() }
}

private fun threadDump() = Thread.getAllStackTraces().entries.joinToString("") { (t, stack) -> "${t.name}\n  " + stack.joinToString("\n  ") + "\n" }
