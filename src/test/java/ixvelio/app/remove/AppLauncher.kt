package ixvelio.app.remove

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import backend.BackendStandIn
import java.io.File
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command: runs the app under Robolectric from the manifest's launcher, follows
 * each activity it starts, and writes a PNG of each screen to `run-output/`; a screen that starts
 * nothing is closed with back once, and what that starts is followed. The backend stand-in runs
 * beside it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class AppLauncher {

    @Test
    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        val out = File("run-output").apply { mkdirs() }
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var screen = 0
        while (intent?.component != null && screen < 8) {
            val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
            repeat(40) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
            val root = activity.window.decorView
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val png = File(out, "${++screen}-${activityClass.simpleName}.png")
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screen $screen: ${activityClass.name} -> $png")
            intent = shadowOf(app).nextStartedActivity
            if (intent == null) {
                // A screen that starts nothing waits for the user: the host closes it with back once.
                @Suppress("DEPRECATION") activity.onBackPressed()
                repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
                intent = shadowOf(app).nextStartedActivity
                print("  back pressed;")
            }
            println("  starts: ${intent?.component?.className ?: intent?.action ?: "nothing"}")
        }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            BackendStandIn.main(arrayOf())
            val result = JUnitCore.runClasses(AppLauncher::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
