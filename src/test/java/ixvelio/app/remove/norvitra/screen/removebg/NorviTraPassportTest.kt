package ixvelio.app.remove.norvitra.screen.removebg

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Looper
import androidx.datastore.preferences.core.edit
import app.core2.IS_PREMIUM
import app.util.dataStore
import backend.BackendStandIn
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import errors.NetworkError
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.R
import ixvelio.app.remove.norvitra.data.PassportTemplate
import ixvelio.app.remove.norvitra.screen.home.NorviTraHomeComposeActivity
import ixvelio.app.remove.screen.home.nextStarted
import ixvelio.app.remove.screen.home.tapText
import ixvelio.app.remove.screen.home.texts
import ixvelio.app.remove.screen.picker.ImagePermissionHelper
import ixvelio.app.remove.settled
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import passporthome.NorviTraViewModel
import state.PassportMakerState

/** The passport maker's NorviTra flow: a shared photo opens its home; the picked photo is cut out and its face set to the template. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NorviTraPassportTest {
    private val app = (RuntimeEnvironment.getApplication() as IxveLioApplication).also { runBlocking { it.startupWork.join() } }
    private var backend: BackendStandIn? = null

    // 35 x 45 mm: the face is 0.75 of the height, its top 0.08 of the height from the top edge
    private val schengen = PassportTemplate(2, "Schengen Visa", faceHeightRatio = 0.75f, headToTopRatio = 0.08f,
        exportWidth = 413f, exportHeight = 531f)

    @Before
    fun setUp() {
        backend = BackendStandIn.start(8765, app.getString(R.string.api_key))
        settled { app.dataStore.edit { it[IS_PREMIUM] = false } }
    }

    @After
    fun tearDown() {
        backend?.stop()
    }

    /** A white wall and a dark figure 40 px wide standing up from the bottom edge; null paints nothing. */
    private fun photo(name: String, figure: Boolean = true, bytes: ByteArray? = null): Uri {
        val file = File(app.cacheDir, name)
        file.outputStream().use { out ->
            if (bytes != null) return@use out.write(bytes)
            val photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
            if (figure) Canvas(photo).drawRect(130f, 150f, 170f, 400f, Paint().apply { color = Color.rgb(60, 60, 60) })
            photo.compress(Bitmap.CompressFormat.JPEG, 95, out)
        }
        return Uri.fromFile(file)
    }

    /** Opens the remove-background step on [uri] and waits until it ends or [seconds] pass. */
    private fun removeBackground(uri: Uri, seconds: Int = 8): NorviTraRemoveBackgroundActivity {
        val intent = Intent(app, NorviTraRemoveBackgroundActivity::class.java).putExtra("template", schengen).setData(uri)
        val activity = Robolectric.buildActivity(NorviTraRemoveBackgroundActivity::class.java, intent).setup().get()
        repeat(seconds * 20) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.isFinishing) return activity
            Thread.sleep(50)
        }
        return activity
    }

    private fun viewModelOf(activity: NorviTraRemoveBackgroundActivity) =
        activity.getToolViewModel() as passportremovebg.NorviTraRemoveBackgroundViewModel

    @Test
    fun aPickedPortraitComesBackCutOutWithItsFaceSetToTheTemplate() {
        val activity = removeBackground(photo("portrait.jpg"))

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val saved = File(shadowOf(activity).resultIntent.data!!.path!!).readBytes()
        val passport = BitmapFactory.decodeByteArray(saved, 0, saved.size)
        // the template's aspect (413 / 531) inside the 300 x 400 photo
        assertEquals(300 to 386, passport.width to passport.height)
        // the face (top third of the figure) starts at 0.08 of the height, centred
        assertEquals(0, Color.alpha(passport.getPixel(150, 25)))
        assertEquals(255, Color.alpha(passport.getPixel(150, 40)))
        assertTrue(Color.red(passport.getPixel(150, 40)) < 100)
        // and spans 0.75 of the height: 83 px of face scaled by 3.5, so the 40 px figure is 140 px wide
        assertEquals(0, Color.alpha(passport.getPixel(70, 200)))
        assertEquals(255, Color.alpha(passport.getPixel(90, 200)))
        assertEquals(0, Color.alpha(passport.getPixel(0, 0))) // the wall is cut out
    }

    @Test
    fun aPhotoThatCantBeReadOrHasNoFaceGivesNoResult() {
        val unreadable = removeBackground(photo("broken.jpg", bytes = "not an image".toByteArray()), seconds = 2)
        assertTrue(viewModelOf(unreadable).errorState.value is PassportMakerState)
        assertTrue(viewModelOf(unreadable).errorVisible.value)
        assertFalse(unreadable.isFinishing)

        val wall = removeBackground(photo("wall.jpg", figure = false), seconds = 3)
        assertTrue(viewModelOf(wall).successFlag.value) // the backend found no face: no cut-out comes back
        assertNull(viewModelOf(wall).removedImage.value)
        assertFalse(viewModelOf(wall).isLoading.value)
        assertFalse(wall.isFinishing)
    }

    @Test
    fun withoutTheBackendTheStepShowsTheNetworkError() {
        backend?.stop()
        backend = null
        val activity = removeBackground(photo("portrait.jpg"), seconds = 4)
        assertEquals(NetworkError, viewModelOf(activity).errorState.value)
        assertTrue(viewModelOf(activity).errorVisible.value)
    }

    @Test
    fun aPhotoSharedToThePassportMakerIsCutOutForTheTemplatePicked() {
        val shared = photo("shared.jpg")
        val share = Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, shared)
        val target = app.packageManager.queryIntentActivities(share, 0).map { it.activityInfo }
            .single { it.name == NorviTraHomeComposeActivity::class.java.name }
        assertNotEquals(app.getString(R.string.app_name), target.loadLabel(app.packageManager)) // told apart from home's target
        shadowOf(app).grantPermissions(*ImagePermissionHelper.requiredPermissions().map { it as String }.toTypedArray())
        val home = Robolectric.buildActivity(NorviTraHomeComposeActivity::class.java, Intent(share).setClassName(target.packageName, target.name)).setup().get()
        // the templates load on IO, then show
        (1..200).first { shadowOf(Looper.getMainLooper()).idle(); "US Passport" in texts(home.window.decorView) || run { Thread.sleep(20); false } }
        assertNull(home.intent.extras?.get(Intent.EXTRA_STREAM)) // the photo is taken once, for the template the user picks

        tapText(home.window.decorView, "US Passport")
        val step = nextStarted()!!
        assertEquals(NorviTraRemoveBackgroundActivity::class.java.name, step.component!!.className)
        assertEquals(shared, step.data)
        assertEquals("US Passport", step.getParcelableExtra<PassportTemplate>("template")!!.name)
        shadowOf(home).receiveResult(step, Activity.RESULT_OK, Intent()) // the cut-out saved: the passport maker closes
        assertTrue(home.isFinishing)
    }

    @Test
    fun theTemplatesComeFromRemoteConfigElseFromTheBundledList() {
        @Suppress("UNCHECKED_CAST")
        val remote = FirebaseRemoteConfig::class.java.getDeclaredField("defaults").apply { isAccessible = true }
            .get(FirebaseRemoteConfig.getInstance()) as MutableMap<String, String>
        fun templates(json: String): List<String?> {
            remote["KEY_PASSPORT_MAKER_HOME_TEMPLATE"] = json
            val home = Robolectric.buildActivity(NorviTraHomeComposeActivity::class.java).setup().get()
            val model = home.getToolViewModel() as NorviTraViewModel
            repeat(100) { if (model.templatesState.value.isLoading) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
            return model.templatesState.value.templates.map { it.name }
        }
        try {
            assertEquals(listOf("Korea Passport"), templates("""[{"id":9,"name":"Korea Passport","export_width":413,"export_height":531}]"""))
            // an empty list counts as none: the bundled templates show
            assertEquals(7, templates("[]").size)
            assertEquals("US Passport", templates("not json").first())
        } finally {
            remote.remove("KEY_PASSPORT_MAKER_HOME_TEMPLATE")
        }
    }
}
