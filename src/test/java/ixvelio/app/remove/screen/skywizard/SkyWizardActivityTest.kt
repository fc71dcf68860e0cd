package ixvelio.app.remove.screen.skywizard

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.datastore.preferences.core.edit
import app.core2.IS_PREMIUM
import app.image.ops.ImageUtils
import app.image.ops.ImageUtilsTest.MediaFiles
import app.popup.SelectTierSheet
import app.util.dataStore
import backend.BackendStandIn
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.R
import ixvelio.app.remove.settled
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The sky wizard finds the sky of the picked photo, lays a new sky over it, and saves. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SkyWizardActivityTest {
    private val app = (RuntimeEnvironment.getApplication() as IxveLioApplication).also { runBlocking { it.startupWork.join() } }
    private lateinit var backend: BackendStandIn
    private lateinit var media: MediaFiles
    /**
     * Sky, ground and new-sky colours, compared exactly against mask and composite pixels.
     */
    private val blue = Color.rgb(60, 120, 230)
    private val green = Color.rgb(40, 160, 40)
    private val sunset = Color.rgb(250, 140, 60)

    @Before
    fun setUp() {
        // the port is shared with other test JVMs on this machine: wait while one holds it
        backend = (1..300).firstNotNullOfOrNull {
            runCatching { BackendStandIn.start(8765, app.getString(R.string.api_key)) }.onFailure { Thread.sleep(1000) }.getOrNull()
        } ?: BackendStandIn.start(8765, app.getString(R.string.api_key))
        media = Robolectric.setupContentProvider(MediaFiles::class.java, "media")
        settled { app.dataStore.edit { it[IS_PREMIUM] = false } }
        // the picker's two copies (SkyImageJob): a blue sky over green ground
        val photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply {
            // Rows 0..19 are sky and rows 20..39 ground. The wire then overwrites row 8 in every
            // column.
            for (y in 0 until 40) for (x in 0 until 40) setPixel(x, y, if (y < 20) blue else green)
            for (x in 0 until 40) setPixel(x, 8, Color.rgb(30, 30, 30)) // a dark wire across the sky
        }
        // Both files get the same PNG bytes, even though the second name ends in .jpg.
        listOf(ImageUtils.getTempImageFile(), File(ImageUtils.getImageDirectory() + "be_input_image_temp.jpg"))
            .forEach { f -> f.outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    }

    @After
    fun tearDown() {
        backend.stop()
        // Clears the test ad so it cannot reach a later test.
        RewardedAd.setNextLoadedAd(null)
    }

    /**
     * Up to 300 rounds of idle, check, then a 20 ms sleep, about 6 s; it returns silently on
     * timeout.
     */
    private fun settleUntil(done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    private fun openWithSky(): SkyWizardActivity {
        val tool = Robolectric.buildActivity(SkyWizardActivity::class.java).setup().get()
        settleUntil { tool.viewModel.uiState.value.maskBitmap != null }
        val sky = File(app.cacheDir, "sunset.png")
        sky.outputStream().use {
            Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).apply { eraseColor(sunset) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // Hands the one-colour sunset file to the wizard as the new sky.
        tool.selectSky(Uri.fromFile(sky))
        settleUntil { tool.viewModel.uiState.value.averageColor != null }
        return tool
    }

    @Test
    fun theSkyMaskCoversTheBlueTopAndTheNewSkyReplacesOnlyThosePixels() {
        val tool = openWithSky()
        val state = tool.viewModel.uiState.value
        val mask = state.maskBitmap!!
        // White marks sky and black marks the rest. (20, 5) is sky, (20, 14) is sky below the
        // wire, (20, 8) is the wire, and (20, 35) is ground.
        assertEquals(Color.WHITE, mask.getPixel(20, 5))
        // the wire does not part the sky: the sky under it is found too, the wire itself is not sky
        assertEquals(Color.WHITE, mask.getPixel(20, 14))
        assertEquals(Color.BLACK, mask.getPixel(20, 8))
        assertEquals(Color.BLACK, mask.getPixel(20, 35))
        // the overlay takes the sky's average colour
        assertEquals(sunset, state.averageColor)

        // The static composite replaces only masked pixels: sky becomes sunset and ground stays
        // green.
        val result = SkyWizardViewModel.composite(state.editBitmap!!, mask, tool.viewModel.skyImage, state)
        assertEquals(sunset, result.getPixel(20, 5))
        assertEquals(green, result.getPixel(20, 35))

        // the sky's slider sets the sky's alpha
        tool.findViewById<com.google.android.material.slider.Slider>(R.id.skyAlphaSlider).value = 40f
        assertEquals(40f, tool.viewModel.uiState.value.skyAlpha)
    }

    @Test
    fun anUnpaidSaveAsksForATierAndAPaidOneSavesTheSkyPhoto() {
        val tool = openWithSky()
        tool.findViewById<View>(R.id.btnSave).performClick()
        settleUntil { tool.supportFragmentManager.fragments.any { it is SelectTierSheet } }
        val sheet = tool.supportFragmentManager.fragments.filterIsInstance<SelectTierSheet>().single()
        // The tier sheet opens before anything is inserted.
        assertTrue(media.files.isEmpty())
        sheet.dismissNow() // an open sheet would save by itself once the user is premium

        settled { app.dataStore.edit { it[IS_PREMIUM] = true } }
        tool.findViewById<View>(R.id.btnSave).performClick()
        settleUntil { tool.viewModel.uiState.value.saveImageResult != null }
        assertNotNull(tool.viewModel.uiState.value.saveImageResult)
        assertEquals(1, media.files.size)
    }

    /** A test ad that the user closes after watching it to the end, or before. */
    private fun nextAd(watchedToTheEnd: Boolean) = RewardedAd.setNextLoadedAd(object : RewardedAd() {
        // Stored so show can report the dismissal to the screen.
        var callback: FullScreenContentCallback? = null
        override fun setFullScreenContentCallback(callback: FullScreenContentCallback) { this.callback = callback }
        // Reports the reward only when watched to the end, then always reports the dismissal.
        override fun show(activity: Activity, listener: OnUserEarnedRewardListener) {
            if (watchedToTheEnd) listener.onUserEarnedReward(object : RewardItem {
                override fun getAmount() = 1
                override fun getType() = "save"
            })
            callback?.onAdDismissedFullScreenContent()
        }
    })

    @Test
    fun theTierSheetsAdSavesOnlyWhenWatchedToTheEnd() {
        val tool = openWithSky()
        // Clicks Save, waits for the tier sheet, picks optionOne to show the queued ad, and
        // dismisses the sheet. It then waits up to about 6 s for a save result. When the ad was
        // not finished, that wait just runs out.
        fun watchAdFromTheTierSheet() {
            tool.findViewById<View>(R.id.btnSave).performClick()
            settleUntil { tool.supportFragmentManager.fragments.any { it is SelectTierSheet } }
            val sheet = tool.supportFragmentManager.fragments.filterIsInstance<SelectTierSheet>().single()
            sheet.requireView().findViewById<View>(R.id.optionOne).performClick()
            sheet.dismissNow()
            settleUntil { tool.viewModel.uiState.value.saveImageResult != null }
        }
        nextAd(watchedToTheEnd = false)
        watchAdFromTheTierSheet()
        // An ad closed early must save nothing.
        assertTrue(media.files.isEmpty())

        nextAd(watchedToTheEnd = true)
        watchAdFromTheTierSheet()
        // An ad watched to the end saves exactly one image.
        assertEquals(1, media.files.size)
    }
}
