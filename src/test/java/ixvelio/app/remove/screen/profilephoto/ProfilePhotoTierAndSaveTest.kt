package ixvelio.app.remove.screen.profilephoto

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.view.View
import androidx.datastore.preferences.core.edit
import app.core2.IS_PREMIUM
import app.core2.storeSaveCounter
import app.image.ops.ImageUtils
import app.image.ops.ImageUtilsTest.MediaFiles
import app.popup.SelectTierSheet
import app.util.dataStore
import backend.BackendStandIn
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.R
import ixvelio.app.remove.data.SaveCounter
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import ixvelio.app.remove.settled
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The passport photo's save (SaveToGallerySuspendFunction) and its tier sheet's plans (PhotoPickerLauncher). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfilePhotoTierAndSaveTest {
    private val app = (RuntimeEnvironment.getApplication() as IxveLioApplication).also { runBlocking { it.startupWork.join() } }
    private lateinit var media: MediaFiles
    private lateinit var backend: BackendStandIn

    /**
     * The live defaults map of the Remote Config singleton, read through reflection; tearDown
     * removes the key written here.
     */
    @Suppress("UNCHECKED_CAST")
    private val remoteValues get() = FirebaseRemoteConfig::class.java.getDeclaredField("defaults")
        .apply { isAccessible = true }.get(FirebaseRemoteConfig.getInstance()) as MutableMap<String, String>

    /**
     * Must be called before openAndSave, since the config is written to the map before the
     * activity is built.
     */
    private fun config(premium: Boolean) {
        remoteValues["PROFILE_PHOTO_CONFIG"] = """{"colors":["#FFFFFF"],"ratios":[{"width":"3","height":"4","unit":"cm"}],"is_premium":$premium}"""
    }

    @Before
    fun setUp() {
        media = Robolectric.setupContentProvider(MediaFiles::class.java, "media")
        backend = BackendStandIn.start(8765, app.getString(R.string.api_key))
        settled {
            app.dataStore.edit { it[IS_PREMIUM] = false }
            storeSaveCounter(SaveCounter(System.currentTimeMillis(), 0, 0, 0, 0, 0, 0, 0, 0, 0))
        }
        // The picked photo: a white wall and a dark figure standing up from the bottom edge.
        ImageUtils.getTempImageFile().outputStream().use { out ->
            Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
                .also { Canvas(it).drawRect(100f, 150f, 200f, 400f, Paint().apply { color = Color.rgb(60, 60, 60) }) }
                .compress(Bitmap.CompressFormat.JPEG, 95, out)
        }
    }

    @After
    fun tearDown() {
        remoteValues.remove("PROFILE_PHOTO_CONFIG")
        backend.stop()
    }

    private fun settle() = repeat(40) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }

    /**
     * Builds the tool, waits for the backend result, picks the only print size, runs 2 s of
     * delayed main-thread work, then clicks Save and settles.
     */
    private fun openAndSave() = Robolectric.buildActivity(ProfilePhotoActivity::class.java).setup().get().also {
        settle()
        it.ratioController.selectedItem = it.ratioController.items[0]
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        it.binding.btnSave.performClick()
        settle()
    }

    @Test
    fun aFreeSaveGoesToTheGalleryCountsAndLeavesTheScreenIdle() {
        config(premium = false)
        val tool = openAndSave()
        assertEquals(1, media.files.size)
        // After a free save the screen is back to IdleState, with no sheet or popup state left.
        assertEquals(state.IdleState, tool.viewModel.uiState.value)
        // The progress state ends holding the same save result as the single photo item.
        assertEquals(tool.viewModel.photoItems.single().saveImageResult, tool.viewModel.downloadProgress.value.saveImageResult)
    }

    @Test
    fun theTierSheetsPlansComeBackToTheLockedSaveOnlyForAPaidUser() {
        config(premium = true)
        val tool = openAndSave()
        // single fails unless exactly one tier sheet is attached.
        val sheet = tool.supportFragmentManager.fragments.filterIsInstance<SelectTierSheet>().single()
        sheet.requireView().findViewById<View>(R.id.optionTwo).performClick()
        settle()
        val plans = shadowOf(tool).nextStartedActivityForResult
        assertEquals(PremiumPlanActivity::class.java.name, plans.intent.component?.className)
        assertTrue(plans.requestCode >= 0) // opened for its result
        assertEquals("select_profile_photo_popup", plans.intent.getStringExtra("source"))
        // Returns RESULT_CANCELED with no data to the request the sheet made.
        shadowOf(tool).receiveResult(plans.intent, Activity.RESULT_CANCELED, null) // closed unpaid
        settle()
        assertEquals(0, media.files.size)
        // After the cancel the sheet stays attached, so the user can still choose another tier.
        assertTrue(sheet.isAdded)
    }
}
