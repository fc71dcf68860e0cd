/*
 * Runs the enhance screen under Robolectric against a backend started for each test instance and
 * stopped in tearDown, which also resets billing and premium. openEnhanced writes a photo as the
 * temp image file, the way the picker leaves it, then starts EnhanceImageActivity. It waits until
 * the view model reports an output path. The tests then read the result image, the save paths for
 * unpaid and premium users, the one-time tutorial, face crops, and the picker's upload size
 * limits.
 */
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
import ixvelio.app.remove.settled
import app.fragment.enhanceImageCoroutine
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import com.android.billingclient.api.BillingStandIn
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

/** The picked photo enhanced by the backend: twice its size, same content. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EnhanceImageActivityTest {
    private val app = (RuntimeEnvironment.getApplication() as IxveLioApplication).also { runBlocking { it.startupWork.join() } }
    /**
     * JUnit builds a new instance for every test, so each test starts its own backend here and
     * tearDown stops it.
     */
    private val backend = BackendStandIn.start(8765, app.getString(R.string.api_key))

    @After
    fun tearDown() {
        backend.stop()
        BillingStandIn.reset()
        // Premium is written back to false after billing is reset, because two tests set it to
        // true.
        settled { app.dataStore.edit { it[IS_PREMIUM] = false } }
    }

    private fun idleUntil(done: () -> Boolean) {
        // Polls like a bounded wait, 300 tries of idle plus a 20 ms sleep, but it returns silently
        // on timeout. The assertions after each call are therefore what report a failure.
        repeat(300) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(20) }
    }

    /** The enhance screen on a photo whose left half is red and right half blue, as the picker's job leaves it. */
    private fun openEnhanced(photo: Bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply {
        eraseColor(Color.BLUE)
        Canvas(this).drawRect(0f, 0f, 20f, 30f, Paint().apply { color = Color.RED })
    }): EnhanceImageActivity {
        ImageUtils.getTempImageFile().apply { parentFile?.mkdirs() }.outputStream().use {
            photo.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val activity = Robolectric.buildActivity(EnhanceImageActivity::class.java).setup().get()
        idleUntil { activity.viewModel.state.value.outputPath != null }
        return activity
    }

    @Test
    fun enhanceDoublesThePhotosSizeAndKeepsItsContent() {
        val out = BitmapFactory.decodeStream(java.io.File(openEnhanced().viewModel.resultImage).readBytes().inputStream())
        // The 40×30 photo comes back 80×60. Its red half, x 0..20, becomes x 0..40, so (10,30)
        // must be red and (70,30) blue.
        assertEquals(80 to 60, out.width to out.height)
        assertTrue(Color.red(out.getPixel(10, 30)) > 200 && Color.blue(out.getPixel(10, 30)) < 50)
        assertTrue(Color.blue(out.getPixel(70, 30)) > 200 && Color.red(out.getPixel(70, 30)) < 50)
    }

    @Test
    fun saveAsksAnUnpaidUserToUnlockAndSavesForAPremiumUser() {
        val activity = openEnhanced()
        val save = activity.findViewById<Button>(R.id.enhance_save)
        save.performClick()
        // An unpaid save opens the tier sheet instead of saving, so no saved-image dialog exists
        // yet.
        idleUntil { activity.supportFragmentManager.findFragmentByTag("SelectTierSheet") != null }
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("SelectTierSheet"))
        assertNull(activity.savedImageDialog)

        settled { app.dataStore.edit { it[IS_PREMIUM] = true } }
        save.performClick()
        idleUntil { activity.savedImageDialog != null }
        assertNotNull(activity.savedImageDialog)
    }

    @Test
    fun anUnpaidUsersFullHdChoiceSavesAfterARewardedAdWatchedToTheEnd() {
        val activity = openEnhanced()
        activity.findViewById<Button>(R.id.enhance_save).performClick()
        // Waits until the sheet's view exists, because its option button is looked up below
        // through requireView.
        idleUntil { (activity.supportFragmentManager.findFragmentByTag("SelectTierSheet") as? SelectTierSheet)?.view != null }
        // The next loaded rewarded ad grants its reward and then reports dismissal, both inside
        // show. That is the order of an ad watched to the end, so choosing option one must end in
        // a save.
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
        // The action button reveals the content group, and tapping the status text closes the
        // overlay. A second open then gets no overlay at all.
        overlay.actionButton.performClick()
        assertEquals(View.VISIBLE, overlay.contentGroup.visibility)
        overlay.statusText.performClick()
        assertTrue(!overlay.root.isShown)
        assertNull(openEnhanced().tutorialBinding)
    }

    /** Two skin-coloured ovals, two faces, on blue. */
    private fun twoFaces() = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).apply {
        eraseColor(Color.BLUE)
        val skin = Paint().apply { color = Color.rgb(224, 172, 140) }
        // Ovals of 30×40 sit at x 10..40 and 70..100 in a 120×80 photo. Doubled by enhancing, each
        // becomes about 60×80, which the crop bounds below check.
        Canvas(this).apply { drawOval(10f, 20f, 40f, 60f, skin); drawOval(70f, 20f, 100f, 60f, skin) }
    }

    @Test
    fun anUnpaidUsersFacesAreLockedAndATapOnOneOffersTheUnlock() {
        val activity = openEnhanced(twoFaces())
        val faces = activity.viewModel.state.value.faces
        assertEquals(2, faces.size)
        assertTrue(faces.none { it.unlocked })
        // There are three children for two faces, and the item at index i+1 stands for face i. The
        // premium test's tap on child 2 selecting face 1 shows this mapping.
        idleUntil { activity.binding!!.facesList.childCount == 3 }
        activity.binding!!.facesList.getChildAt(1).performClick()
        // An unpaid tap shows the unlock panel and leaves no face selected.
        assertEquals(View.VISIBLE, activity.binding!!.vUnlockPro.visibility)
        assertNull(activity.viewModel.state.value.selectedFace)
    }

    @Test
    fun aPremiumUsersFaceShowsItsEnhancedCrop() {
        settled { app.dataStore.edit { it[IS_PREMIUM] = true } }
        BillingStandIn.grantPurchase("premium_yearly") // the screen's start restores it and stores premium from it
        val activity = openEnhanced(twoFaces())
        idleUntil { activity.binding!!.facesList.childCount == 3 }
        activity.binding!!.facesList.getChildAt(2).performClick()
        assertEquals(1, activity.viewModel.state.value.selectedFace)
        val crop = activity.viewModel.state.value.faces[1].thumbnail!!
        assertTrue(crop.width in 58..64 && crop.height in 78..84)
        // The crop's centre lies inside the skin oval, whose red channel is 224, so it must read
        // above 200.
        assertTrue(Color.red(crop.getPixel(crop.width / 2, crop.height / 2)) > 200)
    }

    @Test
    fun anUnpaidUsersUploadIsScaledToTheFreeSizeAndCappedAboveTheLimit() {
        val picker = org.koin.core.context.GlobalContext.get().get<ixvelio.app.remove.screen.picker.ImagePickerViewModel>()
        // A 2000-wide upload must come out 1200 wide and a 4000-wide one 3000 wide, each keeping
        // the 2:1 shape; for example, 4000×2000 becomes 3000×1500.
        for ((side, expected) in listOf(2000 to 1200, 4000 to 3000)) {
            val file = java.io.File(app.cacheDir, "big.jpg")
            file.outputStream().use { Bitmap.createBitmap(side, side / 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, it) }
            runBlocking {
                // The collector starts with async before the call so it catches the first two
                // actions the picker emits. Awaiting it ties the size check to those steps having
                // happened.
                val steps = async { picker.actionFlow.take(2).toList() }
                picker.enhanceImageCoroutine(android.net.Uri.fromFile(file))
                steps.await()
            }
            val out = BitmapFactory.decodeStream(ImageUtils.getTempImageFile().readBytes().inputStream())
            assertEquals(expected to expected / 2, out.width to out.height)
        }
    }
}
