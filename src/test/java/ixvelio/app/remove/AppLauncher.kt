package ixvelio.app.remove

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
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
 * each activity it starts, and writes a PNG of each screen to `run-output/`. A screen that starts
 * nothing waits for the user: the host taps the labels of `-Dlaunch.taps` (comma-separated) in turn
 * where the screen shows them, else presses back once, and follows what that starts. The backend
 * stand-in runs beside it.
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
        val taps = ArrayDeque(System.getProperty("launch.taps", "").split(",").filter { it.isNotBlank() })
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
            intent = nextScreen()
            // A screen that starts nothing waits for the user: the host taps its labels in turn, else presses back once.
            while (intent == null) {
                val label = taps.firstOrNull()
                val tapped = label != null && tap(root, label)
                if (tapped) print("  tapped ${taps.removeFirst()};")
                else { @Suppress("DEPRECATION") activity.onBackPressed(); print("  back pressed;") }
                repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
                intent = nextScreen()
                if (!tapped) break
            }
            println("  starts: ${intent?.component?.className ?: intent?.action ?: "nothing"}")
        }
    }

    /**
     * The next screen started; a system or library screen (a permission request, a chooser) is the
     * device's, left unanswered.
     */
    private fun nextScreen(): Intent? {
        val app = RuntimeEnvironment.getApplication()
        val intent = shadowOf(app).nextStartedActivity ?: return null
        if (intent.component?.className?.startsWith(app.packageName) == true) return intent
        print("  system: ${intent.component?.className ?: intent.action};")
        return null
    }

    /** Clicks the Compose node or the view that shows [label] as its text or description. */
    private fun tap(view: View, label: String): Boolean {
        (view as? ViewRootForTest)?.let { root ->
            fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
            val node = all(root.semanticsOwner.rootSemanticsNode).firstOrNull { n ->
                n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == label } ||
                    n.config.getOrElse(SemanticsProperties.ContentDescription) { emptyList() }.contains(label)
            }
            val click = generateSequence(node) { it.parent }.firstNotNullOfOrNull { it.config.getOrNull(SemanticsActions.OnClick) }
            if (click != null) return click.action?.invoke() ?: false
        }
        if (view.hasOnClickListeners() && ((view as? TextView)?.text?.toString() == label || view.contentDescription == label)) return view.performClick()
        return (view as? ViewGroup)?.let { g -> (0 until g.childCount).any { tap(g.getChildAt(it), label) } } ?: false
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
