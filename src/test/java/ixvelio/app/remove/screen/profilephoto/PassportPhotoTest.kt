package ixvelio.app.remove.screen.profilephoto

import android.graphics.Bitmap
import android.graphics.BitmapFactory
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
import app.popup.PopupDialogFragment
import app.popup.SelectTierSheet
import app.image.ops.RemoteConfigs
import app.util.dataStore
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import backend.BackendStandIn
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.R
import ixvelio.app.remove.data.SaveCounter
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

/** The passport maker: the picked photo is cut out by the backend, put on the chosen colour and size, saved. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PassportPhotoTest {
    private val app = (RuntimeEnvironment.getApplication() as IxveLioApplication).also { runBlocking { it.startupWork.join() } }
    private lateinit var media: MediaFiles
    private lateinit var backend: BackendStandIn

    /**
     * Reads the private defaults field of the Remote Config singleton. Writes go into that live
     * map and last beyond the test unless removed, which is why tearDown deletes the key.
     */
    @Suppress("UNCHECKED_CAST")
    private val remoteValues: MutableMap<String, String>
        get() = FirebaseRemoteConfig::class.java.getDeclaredField("defaults")
            .apply { isAccessible = true }.get(FirebaseRemoteConfig.getInstance()) as MutableMap<String, String>

    @Before
    fun setUp() {
        media = Robolectric.setupContentProvider(MediaFiles::class.java, "media")
        backend = BackendStandIn.start(8765, app.getString(R.string.api_key))
        // Two colours and two print sizes, one in centimetres and one in inches.
        remoteValues["PROFILE_PHOTO_CONFIG"] = """{"colors":["#FFFFFF","#0000FF"],"ratios":[""" +
            """{"width":"3","height":"4","unit":"cm"},{"width":"2","height":"2","unit":"inch"}],"is_premium":false}"""
        settled {
            app.dataStore.edit { it[IS_PREMIUM] = false }
            storeSaveCounter(SaveCounter(System.currentTimeMillis(), 0, 0, 0, 0, 0, 0, 0, 0, 0))
        }
    }

    @After
    fun tearDown() {
        remoteValues.remove("PROFILE_PHOTO_CONFIG")
        backend.stop()
    }

    /** The picked photo: a white wall and a dark figure standing up from the bottom edge, or [bytes] as they are. */
    private fun pick(figure: Boolean = true, bytes: ByteArray? = null) = ImageUtils.getTempImageFile().outputStream().use { out ->
        if (bytes != null) return@use out.write(bytes)
        val photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        if (figure) Canvas(photo).drawRect(100f, 150f, 200f, 400f, Paint().apply { color = Color.rgb(60, 60, 60) })
        photo.compress(Bitmap.CompressFormat.JPEG, 95, out)
    }

    /**
     * 40 passes of draining the main looper with 25 ms sleeps, about 1 s of wall time for backend
     * and coroutine work off the main thread to post back.
     */
    private fun settle() = repeat(40) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }

    private fun openTool() = Robolectric.buildActivity(ProfilePhotoActivity::class.java).setup().get().also { settle() }

    /** Saves with the given colour and print size; the saved image. */
    private fun ProfilePhotoActivity.save(color: String, ratio: Int): Bitmap {
        // Sets the controllers directly rather than tapping chips, then lets the change settle
        // before saving.
        colorController.selectedItem = color
        ratioController.selectedItem = ratioController.items[ratio]
        settle()
        // Runs main-thread work delayed by up to 2 s before the Save click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        binding.btnSave.performClick()
        settle()
        // single fails unless exactly one result matches the chosen print size. Its saved Uri is
        // the key into the provider's captured files.
        val saved = viewModel.results.single { it.photoInfo?.ratio == ratioController.items[ratio] }
        return media.files.getValue(saved.saveImageResult!!.savedUri!!).readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
    }

    /**
     * Fails unless exactly one popup dialog is showing.
     */
    private fun ProfilePhotoActivity.popupMessage() =
        supportFragmentManager.fragments.filterIsInstance<PopupDialogFragment>().single().message.toString()

    /**
     * Each of red, green and blue must differ by less than 24, to allow for JPEG loss; 0,0,255
     * against 10,5,240 passes.
     */
    private fun near(expected: Int, actual: Int) =
        listOf(Color::red, Color::green, Color::blue).all { Math.abs(it(expected) - it(actual)) < 24 }

    @Test
    fun aPickedPortraitComesBackCutOutOnTheChosenColourAtThePrintSize() {
        pick()
        val tool = openTool()
        val photo = tool.save("#0000FF", 0)

        assertEquals(354 to 472, photo.width to photo.height) // 3 x 4 cm at 118 px per cm
        assertTrue(near(Color.BLUE, photo.getPixel(10, 10))) // the wall is gone: the chosen colour shows
        assertTrue(near(Color.BLUE, photo.getPixel(340, 240)))
        // The 300x400 input scaled to 354x472 (factor 1.18) puts the box at x 118 to 236 and y 177
        // to 472, so (177, 330) lies inside it.
        assertTrue(near(Color.rgb(60, 60, 60), photo.getPixel(177, 330))) // the figure stays
        assertEquals(1, media.files.size)
    }

    @Test
    fun thePrintSizeIs118PixelsPerCentimetreOr300PerInch() {
        pick()
        val tool = openTool()
        assertEquals(354 to 472, tool.save("#FFFFFF", 0).let { it.width to it.height })
        // Index 1 is the 2 x 2 inch size: 2 x 300 = 600 px on each side.
        assertEquals(600 to 600, tool.save("#FFFFFF", 1).let { it.width to it.height })
    }

    @Test
    fun withTheAppsOwnConfigTheColoursShowAndAnUnpaidSaveAsksForATier() {
        // Puts the app's own RemoteConfigs defaults on the singleton, read through reflection from
        // a static field.
        @Suppress("UNCHECKED_CAST") // the defaults the app sets at its start (the tests here replace the key)
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(RemoteConfigs::class.java.getDeclaredField("defaults")
            .apply { isAccessible = true }.get(null) as Map<String, Any>)
        pick()
        val tool = openTool()
        // The first colour of the app's config is selected when the tool opens.
        assertEquals("#FFFFFF", tool.colorController.selectedItem)
        tool.binding.btnSave.performClick()
        settle()
        assertTrue(tool.supportFragmentManager.fragments.any { it is SelectTierSheet }) // the feature is premium unless the config frees it
        assertEquals(0, media.files.size)
    }


    @Test
    fun anUnpaidSaveOnTheTierSheetSavesAfterARewardedAdWatchedToTheEndOnly() {
        // Drops the is_premium field by exact text, so this must match the JSON written in setUp.
        remoteValues["PROFILE_PHOTO_CONFIG"] = remoteValues.getValue("PROFILE_PHOTO_CONFIG").replace(",\"is_premium\":false", "") // unset
        pick()
        val tool = openTool()
        // Each call clicks Save to raise a tier sheet, sets a fake rewarded ad and taps option one
        // on the newest sheet. The fake grants the reward only when watched, then always reports
        // dismissal.
        fun chooseAd(watched: Boolean) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            tool.binding.btnSave.performClick()
            settle()
            RewardedAd.setNextLoadedAd(object : RewardedAd() {
                var callback: FullScreenContentCallback? = null
                override fun setFullScreenContentCallback(callback: FullScreenContentCallback) { this.callback = callback }
                override fun show(activity: android.app.Activity, listener: OnUserEarnedRewardListener) {
                    if (watched) listener.onUserEarnedReward(object : RewardItem { override fun getAmount() = 1; override fun getType() = "save" })
                    callback?.onAdDismissedFullScreenContent()
                }
            })
            // last picks the sheet from this call when one from an earlier call is still attached.
            tool.supportFragmentManager.fragments.filterIsInstance<SelectTierSheet>().last().requireView().findViewById<View>(R.id.optionOne).performClick()
            settle()
        }
        chooseAd(watched = false)
        assertEquals(0, media.files.size) // an ad closed early saves nothing
        // Runs after the unwatched case, so the count of 1 shows only the watched ad saved.
        chooseAd(watched = true)
        assertEquals(1, media.files.size)
    }
    @Test
    fun aPhotoTheBackendCannotReadOrWithNoFaceShowsTheMappedErrorAndRetry() {
        pick(bytes = "not an image".toByteArray())
        val unreadable = openTool()
        assertEquals(app.getString(R.string.popup_error_unknown_body), unreadable.popupMessage()) // code 1400
        assertEquals(View.VISIBLE, unreadable.binding.retryLayout.visibility)

        // A readable photo with no figure gives the no-face error instead of the unknown one.
        pick(figure = false)
        val noFace = openTool()
        assertEquals(app.getString(R.string.popup_passport_maker_no_detected_faces_body), noFace.popupMessage())
        assertEquals(View.VISIBLE, noFace.binding.retryLayout.visibility)
    }
}
