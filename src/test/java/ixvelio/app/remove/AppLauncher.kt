package ixvelio.app.remove

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.provider.MediaStore
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import backend.BackendStandIn
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import java.io.File
import java.util.concurrent.TimeUnit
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
import org.robolectric.shadows.ShadowDialog

/**
 * The README's start command: runs the app under Robolectric from the manifest's launcher, follows
 * each activity it starts, and writes a PNG of each screen to `run-output/`. A screen that starts
 * nothing waits for the user: the host taps the labels of `-Dlaunch.taps` (comma-separated) in turn
 * where the screen shows them (waiting up to 20 s for one to show), writes a PNG of what the tap
 * showed, else presses back once, and follows what that starts. A label is a text, a description or
 * `@` and a view's id name (a click, else a touch at its middle), `#n` picks its n-th match;
 * `(back)` is the back key, which returns to the screen below, `Allow` answers a permission
 * request, and `(ad)` has the next rewarded ad filled and watched to the end. The device's gallery
 * holds one photo and one video made here; what the app saves there is copied to `run-output/`
 * too. A finished screen's result goes to the screen below that started it for one. The backend stand-in runs beside it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class AppLauncher {
    private val out = File("run-output").apply { mkdirs() }
    private var request: Intent? = null
    /** The request code of the screen [nextScreen] answered last; -1 when it was not started for a result. */
    private var requestCode = -1

    /** The device's MediaStore: the photos on it (album "Camera") and what apps insert, one file per row. */
    class Gallery : ContentProvider() {
        val files = mutableListOf<File>()
        val saved = mutableListOf<File>()
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor =
            MatrixCursor(arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME))
                .apply { files.indices.reversed().filter { (files[it].extension == "mp4") == ("video" in uri.pathSegments) }
                    .forEach { addRow(arrayOf<Any>(it + 1L, "1", "Camera")) } }
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(files[uri.lastPathSegment!!.toInt() - 1], ParcelFileDescriptor.parseMode(mode))
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            val file = File("run-output", "saved-${saved.size + 1}-${values?.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) ?: "media"}")
            files += file.apply { createNewFile() }
            saved += file
            return Uri.withAppendedPath(uri, "${files.size}")
        }
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<out String>?) = 1
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun getType(uri: Uri) = "image/jpeg"
    }

    @Test
    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        val gallery = Robolectric.setupContentProvider(Gallery::class.java, "media")
        // a photo made here: sky over grass, a red ball and a dark wire
        gallery.files += File(app.cacheDir, "photo.jpg").apply {
            val photo = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888)
            Canvas(photo).apply {
                drawColor(Color.rgb(110, 170, 235))
                drawRect(0f, 540f, 1200f, 900f, Paint().apply { color = Color.rgb(70, 150, 60) })
                drawLine(0f, 200f, 1200f, 320f, Paint().apply { color = Color.rgb(40, 40, 40); strokeWidth = 6f })
                drawCircle(600f, 560f, 160f, Paint().apply { color = Color.rgb(210, 40, 40) })
            }
            outputStream().use { photo.compress(Bitmap.CompressFormat.JPEG, 92, it) }
        }
        // a 3 s video made here (ffmpeg's test pattern): the gallery's one video row
        gallery.files += File(app.cacheDir, "clip.mp4").apply {
            ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=duration=3:size=640x360:rate=15",
                "-pix_fmt", "yuv420p", path).inheritIO().start().waitFor()
        }
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val stack = ArrayDeque<Activity>()
        // a screen started for a result: the screen below that started it, and the intent it started it with
        val starters = HashMap<Activity, Pair<Activity, Intent>>()
        var screen = 0
        val taps = ArrayDeque(System.getProperty("launch.taps", "").split(",").filter { it.isNotBlank() })
        while (screen < 40) {
            val activity = if (intent?.component != null) {
                val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
                val below = stack.lastOrNull()
                Robolectric.buildActivity(activityClass, intent).setup().get().also {
                    if (requestCode >= 0 && below != null) starters[it] = below to intent
                    stack.addLast(it)
                }
            } else stack.lastOrNull() ?: break
            idle(40)
            snap(activity, "${++screen}-${activity.javaClass.simpleName}")
            intent = nextScreen()
            // A screen that starts nothing waits for the user: the host taps its labels in turn, else presses back once.
            while (intent == null) {
                val label = taps.firstOrNull()
                val tapped = label != null && (1..20).any { tap(activity, label) || run { idle(20); false } }
                if (tapped) print("  tapped ${taps.removeFirst()};")
                else { @Suppress("DEPRECATION") activity.onBackPressed(); print("  back pressed;") }
                idle(20)
                intent = nextScreen()
                if (tapped && intent == null && !activity.isFinishing) snap(activity, "$screen-${activity.javaClass.simpleName}-$label")
                if (!tapped || activity.isFinishing) break
            }
            println("  starts: ${intent?.component?.className ?: intent?.action ?: "nothing"}")
            // as Android does, a finished screen's result goes to the screen that started it for one
            stack.filter { it.isFinishing }.forEach { done ->
                starters.remove(done)?.let { (below, asked) -> shadowOf(below).receiveResult(asked, shadowOf(done).resultCode, shadowOf(done).resultIntent) }
            }
            stack.removeAll { it.isFinishing }
            // a screen that finished on a label gives the screen below back; without labels the walk ends
            if (intent == null && (!activity.isFinishing || taps.isEmpty())) break
            if (intent == null) stack.lastOrNull()?.let { println("  back to ${it.javaClass.name}") }
        }
        gallery.saved.forEach { println("saved in the gallery: $it (${it.length()} bytes)") }
    }

    /** The app's clock goes on with the real one, so delayed work comes due. */
    private fun idle(times: Int) = repeat(times) { shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS); Thread.sleep(50) }

    /** Writes a PNG of the activity's window with the dialogs shown over it. */
    private fun snap(activity: Activity, name: String) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        for (dialog in ShadowDialog.getShownDialogs().filter { it.isShowing && it.ownerActivity.let { o -> o == null || o == activity } }) {
            val view = dialog.window?.decorView ?: continue
            canvas.drawColor(Color.argb(120, 0, 0, 0))
            val bottom = (dialog.window!!.attributes.gravity and Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM
            canvas.save()
            canvas.translate((root.width - view.width) / 2f, if (bottom) (root.height - view.height).toFloat() else (root.height - view.height) / 2f)
            view.draw(canvas)
            canvas.restore()
        }
        val png = File(out, "$name.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen ${activity.javaClass.name} -> $png")
    }

    /**
     * The next screen started; a system or library screen (a permission request, a chooser) is the
     * device's, left unanswered unless the next label is `Allow`.
     */
    private fun nextScreen(): Intent? {
        val app = RuntimeEnvironment.getApplication()
        val started = shadowOf(app).nextStartedActivityForResult ?: return null
        shadowOf(app).nextStartedActivity // the same start, in the plain list
        val intent = started.intent
        requestCode = started.requestCode
        if (intent.component?.className?.startsWith(app.packageName) == true) return intent
        print("  system: ${intent.component?.className ?: intent.action};")
        request = intent
        return null
    }

    /** Grants what the last permission request asks, as the user's Allow on the system's dialog. */
    private fun allow(activity: Activity): Boolean {
        val asked = request ?: return false
        request = null
        val app = RuntimeEnvironment.getApplication()
        if (asked.action == "android.content.pm.action.REQUEST_PERMISSIONS") {
            val names = asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES") ?: return false
            shadowOf(app).grantPermissions(*names)
            val result = Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size))
            shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, result)
            return true
        }
        // a library's permission screen (Dexter) asks from its own activity
        val component = asked.component ?: return false
        val screen = Robolectric.buildActivity(Class.forName(component.className).asSubclass(Activity::class.java), asked).setup().get()
        val permission = shadowOf(screen).lastRequestedPermission ?: return false
        shadowOf(app).grantPermissions(*permission.requestedPermissions)
        screen.onRequestPermissionsResult(permission.requestCode, permission.requestedPermissions, IntArray(permission.requestedPermissions.size))
        return true
    }

    /** The next rewarded ad the app loads: the ad network fills it, and the user watches it to the end. */
    class WatchedAd : RewardedAd() {
        private var callback: FullScreenContentCallback? = null
        override fun setFullScreenContentCallback(callback: FullScreenContentCallback) { this.callback = callback }
        override fun show(activity: Activity, listener: OnUserEarnedRewardListener) {
            listener.onUserEarnedReward(object : RewardItem {
                override fun getAmount() = 1
                override fun getType() = "reward"
            })
            callback?.onAdDismissedFullScreenContent()
        }
    }

    /** Taps [label] on the top dialog or the activity's window: Compose node or view. */
    private fun tap(activity: Activity, label: String): Boolean {
        if (label == "Allow" && request != null) return allow(activity)
        if (label == "(back)") { @Suppress("DEPRECATION") activity.onBackPressed(); return true }
        if (label == "(ad)") { RewardedAd.setNextLoadedAd(WatchedAd()); return true }
        val name = label.substringBefore('#')
        val nth = label.substringAfter('#', "1").toIntOrNull() ?: 1
        val windows = ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { it.window?.decorView }.reversed() + activity.window.decorView
        for (root in windows) {
            val matches = mutableListOf<() -> Boolean>()
            find(root, name, matches)
            matches.getOrNull(nth - 1)?.let { return it() }
        }
        return false
    }

    /** A finger's tap at the middle of [view], for what takes touches rather than clicks (a list's rows). */
    private fun touch(view: View): Boolean {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val now = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(now, now, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0)
            view.rootView.dispatchTouchEvent(event)
            event.recycle()
        }
        return true
    }

    /** Collects the clicks of the Compose nodes and the views that show [label]. */
    private fun find(view: View, label: String, into: MutableList<() -> Boolean>) {
        if (!view.isShown) return
        (view as? ViewRootForTest)?.let { root ->
            fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
            all(root.semanticsOwner.rootSemanticsNode).filter { n ->
                n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == label } ||
                    n.config.getOrElse(SemanticsProperties.ContentDescription) { emptyList() }.contains(label)
            }.forEach { node ->
                generateSequence(node) { it.parent }.firstNotNullOfOrNull { it.config.getOrNull(SemanticsActions.OnClick) }
                    ?.let { click -> into += { click.action?.invoke() ?: false } }
            }
        }
        val id = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        if (view.isEnabled && ((view as? TextView)?.text?.toString() == label || view.contentDescription == label || "@$id" == label)) {
            into += { if (view.hasOnClickListeners()) view.performClick() else touch(view) }
        }
        (view as? ViewGroup)?.let { g -> (0 until g.childCount).forEach { find(g.getChildAt(it), label, into) } }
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
