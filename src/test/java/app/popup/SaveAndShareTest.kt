package app.popup

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import androidx.datastore.preferences.core.edit
import app.core2.IS_PREMIUM
import app.core2.PrefsHelper
import app.image.ops.ImageUtils
import app.image.ops.ImageUtilsTest.MediaFiles
import app.util.dataStore
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.data.SaveCounter
import ixvelio.app.remove.screen.profilephoto.ProfilePhotoActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Save and share from a tool (the profile photo): gallery save, saved popup, daily limit, rewarded ad, share. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SaveAndShareTest {
    private val app = (RuntimeEnvironment.getApplication() as IxveLioApplication).also { runBlocking { it.startupWork.join() } }
    private lateinit var media: MediaFiles

    @Suppress("UNCHECKED_CAST")
    private val remoteValues: MutableMap<String, String>
        get() = FirebaseRemoteConfig::class.java.getDeclaredField("defaults")
            .apply { isAccessible = true }.get(FirebaseRemoteConfig.getInstance()) as MutableMap<String, String>

    @Before
    fun setUp() {
        media = Robolectric.setupContentProvider(MediaFiles::class.java, "media")
        remoteValues["PROFILE_PHOTO_CONFIG"] =
            """{"colors":["#FFFFFF"],"ratios":[{"width":"3","height":"4","unit":"cm"}],"is_premium":false}"""
        remoteValues["FETCH_CONFIG"] = """{"enable_water_mark":true}"""
        ImageUtils.getTempImageFile().outputStream().use {
            Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
                .compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
    }

    @After
    fun tearDown() {
        remoteValues.remove("PROFILE_PHOTO_CONFIG"); remoteValues.remove("FETCH_CONFIG")
        runBlocking { app.dataStore.edit { it[IS_PREMIUM] = false } }
    }

    private fun settle() = repeat(30) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    private fun counter() = runBlocking { PrefsHelper.getSaveCounterData().first() as SaveCounter? }

    private fun openTool(): ProfilePhotoActivity {
        val activity = Robolectric.buildActivity(ProfilePhotoActivity::class.java).setup().get()
        settle()
        activity.ratioController.selectedItem = activity.ratioController.items.first()
        settle()
        return activity
    }

    @Test
    fun explore() {
        println("counter before: ${counter()}")
        val activity = openTool()
        println("editing: ${activity.viewModel.editingPhoto.value}")
        activity.binding.btnSave.performClick()
        settle()
        println("counter after: ${counter()}  media=${media.files}")
        println("fragments: ${activity.supportFragmentManager.fragments}")
    }
}
