/*
 * Runs save and share end to end in the passport/profile photo tool under Robolectric's native
 * graphics mode. setUp does four things: it installs the MediaFiles provider for the media
 * authority, sets remote defaults for a free profile photo and the watermark, marks the user
 * unpaid with an empty counter for today, and writes a grey photo to the temp image file. Each
 * test opens the tool, selects the first ratio and taps through click, which first advances the
 * looper clock so that no tap is ignored. The tests then read the gallery files, the
 * passport_maker save count, the limit sheet, the saved popup and the started intents.
 */
package app.popup

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.datastore.preferences.core.edit
import app.core2.IS_PREMIUM
import app.core2.PrefsHelper
import app.core2.storeSaveCounter
import app.image.ops.ImageUtils
import app.image.ops.ImageUtilsTest.MediaFiles
import app.util.dataStore
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.R
import ixvelio.app.remove.data.SaveCounter
import ixvelio.app.remove.data.SaveImageResult
import ixvelio.app.remove.screen.profilephoto.ProfilePhotoActivity
import ixvelio.app.remove.settled
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Save and share from a tool (the passport/profile photo): gallery save, saved popup, daily limit, rewarded ad, share. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SaveAndShareTest {
    private val app = (RuntimeEnvironment.getApplication() as IxveLioApplication).also { runBlocking { it.startupWork.join() } }
    /**
     * Set in setUp, which registers a new provider for each test, so its files start empty.
     */
    private lateinit var media: MediaFiles

    @Suppress("UNCHECKED_CAST")
    private val remoteValues: MutableMap<String, String>
        get() = FirebaseRemoteConfig::class.java.getDeclaredField("defaults")
            .apply { isAccessible = true }.get(FirebaseRemoteConfig.getInstance()) as MutableMap<String, String>

    @Before
    fun setUp() {
        media = Robolectric.setupContentProvider(MediaFiles::class.java, "media")
        // The server's answers: a free profile photo with one colour and one print size, and the watermark on.
        remoteValues["PROFILE_PHOTO_CONFIG"] =
            """{"colors":["#FFFFFF"],"ratios":[{"width":"3","height":"4","unit":"cm"}],"is_premium":false}"""
        remoteValues["FETCH_CONFIG"] = """{"enable_water_mark":true}"""
        settled {
            app.dataStore.edit { it[IS_PREMIUM] = false } // the app's DataStore outlives a test
            // A counter dated now with every count at zero, so saves from earlier tests do not
            // count toward today's limit.
            storeSaveCounter(SaveCounter(System.currentTimeMillis(), 0, 0, 0, 0, 0, 0, 0, 0, 0))
        }
        // The temp image file gets a 300x400 grey JPEG before any tool is opened.
        ImageUtils.getTempImageFile().outputStream().use {
            Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
                .compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
    }

    @After
    fun tearDown() {
        remoteValues.remove("PROFILE_PHOTO_CONFIG")
        remoteValues.remove("FETCH_CONFIG")
        // Clears any ad a test queued, so the next test starts with no rewarded ad available.
        RewardedAd.setNextLoadedAd(null)
    }

    /**
     * Thirty idle rounds with 20 ms sleeps, about 600 ms, let work finished off the main thread
     * post back and run.
     */
    private fun settle() = repeat(30) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    private fun passportSaves() = runBlocking { (PrefsHelper.getSaveCounterData().first() as SaveCounter).getCounter("passport_maker") }

    /**
     * Stores a counter whose passport_maker count reads 3. The tests below show this is the limit:
     * the next unpaid save opens the limit sheet.
     */
    private fun usedUpToday() = settled { storeSaveCounter(SaveCounter(System.currentTimeMillis(), 0, 0, 0, 0, 0, 0, 0, 3, 0)) }

    private fun openTool(): ProfilePhotoActivity {
        val activity = Robolectric.buildActivity(ProfilePhotoActivity::class.java).setup().get()
        settle()
        // Selects the only ratio the remote config offers, the 3x4 cm one.
        activity.ratioController.selectedItem = activity.ratioController.items.first()
        settle()
        return activity
    }

    /** A tap a while after the last one (the buttons ignore a tap that follows another too soon). */
    private fun ProfilePhotoActivity.click(view: View) {
        // Two seconds of looper time pass before each tap, so the tap guard does not drop it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        view.performClick()
        settle()
    }

    private fun ProfilePhotoActivity.limitSheet() = supportFragmentManager.fragments.filterIsInstance<DailyLimitSheet>().singleOrNull()

    /**
     * single() requires the view model to hold exactly one result, and !! fails the test if that
     * result has no save.
     */
    private fun ProfilePhotoActivity.saved(): SaveImageResult = viewModel.results.single().saveImageResult!!

    @Test
    fun aSaveWritesOneWatermarkedImageToTheGalleryCountsItAndShowsTheSavedPopup() {
        val tool = openTool()
        assertEquals(0, passportSaves())
        tool.click(tool.binding.btnSave)

        val saved = tool.saved()
        // Only the watermarked file is a gallery row; the unmarked copy is not written to the
        // media provider.
        assertEquals(listOf(saved.savedUri), media.files.keys.toList())
        assertNotEquals(saved.savedUri, saved.nonWatermarkUri) // unpaid, remote flag and pref on
        assertEquals(1, passportSaves())
        val popup = tool.supportFragmentManager.fragments.filterIsInstance<SaveFinishDialogFragment>().single()
        assertEquals(saved.savedUri, popup.imageUri)
        assertEquals(setOf("passport_maker"), popup.services)
    }

    @Test
    fun atTheDailyLimitAnUnpaidSaveOpensTheLimitSheetAndAPaidOneSavesWithoutWatermark() {
        usedUpToday()
        val tool = openTool()
        tool.click(tool.binding.btnSave)
        assertTrue(tool.limitSheet() != null)
        assertTrue(media.files.isEmpty())

        // dismissNow removes the sheet at once, so limitSheet finds none left over when the next
        // tap is made.
        tool.limitSheet()!!.dismissNow()
        settled { app.dataStore.edit { it[IS_PREMIUM] = true } }
        tool.click(tool.binding.btnSave)
        val saved = tool.saved()
        assertEquals(listOf(saved.savedUri), media.files.keys.toList())
        // A paid save carries no watermark, so both Uris name the same image.
        assertEquals(saved.savedUri, saved.nonWatermarkUri)
        assertEquals(3, passportSaves()) // a paid save is not counted
    }

    @Test
    fun aRewardedAdWatchedFromTheLimitSheetGivesTheSavesBackButNoAdLeavesTheBlock() {
        usedUpToday()
        val tool = openTool()
        fun watchAdFromTheSheet() {
            tool.click(tool.binding.btnSave)
            tool.click(tool.limitSheet()!!.requireView().findViewById<View>(R.id.watch_ads))
        }
        // With no ad queued, the tap changes nothing: the count stays 3 and the limit still holds.
        watchAdFromTheSheet() // no ad available
        assertEquals(3, passportSaves())
        assertTrue(tool.viewModel.isLimitReached("passport_maker"))

        // The fake ad grants its reward as soon as it is shown and ignores the full-screen
        // callback.
        RewardedAd.setNextLoadedAd(object : RewardedAd() {
            override fun setFullScreenContentCallback(callback: FullScreenContentCallback) {}
            override fun show(activity: Activity, listener: OnUserEarnedRewardListener) =
                listener.onUserEarnedReward(object : RewardItem {
                    override fun getAmount() = 1
                    override fun getType() = "save"
                })
        })
        watchAdFromTheSheet()
        // The reward resets the passport_maker count from 3 to 0, rather than lowering it by the
        // reward amount of 1.
        assertEquals(0, passportSaves())
        tool.click(tool.binding.btnSave)
        // The save after the reward goes through and adds one gallery file.
        assertEquals(1, media.files.size)
    }

    @Test
    fun shareStartsTheSystemChooserWithTheSavedImage() {
        val tool = openTool()
        // Share saves first: the chooser's stream is the saved Uri, and the gallery holds that one
        // file.
        tool.click(tool.binding.btnShare)

        val chooser = shadowOf(tool).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the actual ACTION_SEND intent in its EXTRA_INTENT extra.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(tool.saved().savedUri, send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        assertEquals(listOf(tool.saved().savedUri), media.files.keys.toList())
    }
}
