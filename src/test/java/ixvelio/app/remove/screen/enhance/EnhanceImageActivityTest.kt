package ixvelio.app.remove.screen.enhance

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.view.View
import android.widget.Button
import app.popup.SelectTierSheet
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import androidx.datastore.preferences.core.edit
import app.core2.IS_PREMIUM
import app.util.dataStore
import app.image.ops.ImageUtils
import backend.BackendStandIn
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** J9: the picked photo enhanced by the backend: twice its size, same content. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EnhanceImageActivityTest {
    private val app = (RuntimeEnvironment.getApplication() as IxveLioApplication).also { runBlocking { it.startupWork.join() } }
    private val backend = BackendStandIn.start(8765, app.getString(R.string.api_key))

    @After
    fun tearDown() {
        backend.stop()
        runBlocking { app.dataStore.edit { it[IS_PREMIUM] = false } }
    }

    private fun idleUntil(done: () -> Boolean) {
        repeat(300) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(20) }
    }

    /** The enhance screen on a photo whose left half is red and right half blue, as the picker's job leaves it. */
    private fun openEnhanced(): EnhanceImageActivity {
        ImageUtils.getTempImageFile().apply { parentFile?.mkdirs() }.outputStream().use {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply {
                eraseColor(Color.BLUE)
                Canvas(this).drawRect(0f, 0f, 20f, 30f, Paint().apply { color = Color.RED })
            }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val activity = Robolectric.buildActivity(EnhanceImageActivity::class.java).setup().get()
        idleUntil { activity.viewModel.state.value.outputPath != null }
        return activity
    }

    @Test
    fun enhanceDoublesThePhotosSizeAndKeepsItsContent() {
        val out = BitmapFactory.decodeStream(java.io.File(openEnhanced().viewModel.resultImage).readBytes().inputStream())
        assertEquals(80 to 60, out.width to out.height)
        assertTrue(Color.red(out.getPixel(10, 30)) > 200 && Color.blue(out.getPixel(10, 30)) < 50)
        assertTrue(Color.blue(out.getPixel(70, 30)) > 200 && Color.red(out.getPixel(70, 30)) < 50)
    }

    @Test
    fun saveAsksAnUnpaidUserToUnlockAndSavesForAPremiumUser() {
        val activity = openEnhanced()
        val save = activity.findViewById<Button>(R.id.enhance_save)
        save.performClick()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("SelectTierSheet") != null }
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("SelectTierSheet"))
        assertNull(activity.savedImageDialog)

        runBlocking { app.dataStore.edit { it[IS_PREMIUM] = true } }
        save.performClick()
        idleUntil { activity.savedImageDialog != null }
        assertNotNull(activity.savedImageDialog)
    }

    @Test
    fun anUnpaidUsersFullHdChoiceSavesAfterARewardedAdWatchedToTheEnd() {
        val activity = openEnhanced()
        activity.findViewById<Button>(R.id.enhance_save).performClick()
        idleUntil { (activity.supportFragmentManager.findFragmentByTag("SelectTierSheet") as? SelectTierSheet)?.view != null }
        RewardedAd.setNextLoadedAd(object : RewardedAd() {
            var callback: FullScreenContentCallback? = null
            override fun setFullScreenContentCallback(callback: FullScreenContentCallback) { this.callback = callback }
            override fun show(activity: Activity, listener: OnUserEarnedRewardListener) {
                listener.onUserEarnedReward(object : RewardItem {
                    override fun getAmount() = 1
                    override fun getType() = "save"
                })
                callback?.onAdDismissedFullScreenContent()
            }
        })
        (activity.supportFragmentManager.findFragmentByTag("SelectTierSheet") as SelectTierSheet).requireView().findViewById<View>(R.id.optionOne).performClick()
        idleUntil { activity.savedImageDialog != null }
        assertNotNull(activity.savedImageDialog)
    }

    @Test
    fun theTutorialShowsOverTheFirstResultOnlyAndNotAgain() {
        val first = openEnhanced()
        val overlay = first.tutorialBinding!!
        assertTrue(overlay.root.isShown && overlay.footerGroup.visibility == View.VISIBLE)
        overlay.actionButton.performClick()
        assertEquals(View.VISIBLE, overlay.contentGroup.visibility)
        overlay.statusText.performClick()
        assertTrue(!overlay.root.isShown)
        assertNull(openEnhanced().tutorialBinding)
    }
}
