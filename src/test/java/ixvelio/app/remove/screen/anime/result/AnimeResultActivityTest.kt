/*
 * Runs AnimeResultActivity on an 8×8 blue PNG, with a posterize EffectResult in ImageStorage and
 * BackendStandIn serving the effect and video calls. One test walks the whole screen: the
 * posterised pixel, the share intent's content uri, the video tab with and without a video, the
 * tier sheet an unpaid save opens, and the gallery save that follows. The steps share the view
 * model's state, so they must run in this order.
 */
package ixvelio.app.remove.screen.anime.result

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import androidx.datastore.preferences.core.edit
import anime.result.ResultTab
import app.core2.IS_PREMIUM
import app.image.ops.ImageStorage
import app.image.ops.ImageUtils
import app.util.dataStore
import backend.BackendStandIn
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.R
import ixvelio.app.remove.data.AnimeEffect
import ixvelio.app.remove.settled
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlinx.coroutines.flow.update
import anime.result.animeResults
import app.image.ops.ImageUtilsTest
import anime.result.copy
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import results.EffectResult

/** The picked photo drawn in the chosen style is the result shown; the video tab plays the video the backend made from it, or says there is none. */
@RunWith(RobolectricTestRunner::class)
class AnimeResultActivityTest {
    private val app = (RuntimeEnvironment.getApplication() as IxveLioApplication).also { runBlocking { it.startupWork.join() } }
    /**
     * Tries to start BackendStandIn up to 300 times, sleeping a second after each start that
     * throws. If every try fails, the last start after the elvis runs outside runCatching, so its
     * exception fails the test.
     */
    private val backend = (1..300).firstNotNullOfOrNull {
        runCatching { BackendStandIn.start(8765, app.getString(R.string.api_key)) }.onFailure { Thread.sleep(1000) }.getOrNull()
    } ?: BackendStandIn.start(8765, app.getString(R.string.api_key))

    @After
    fun tearDown() = backend.stop()

    @Test
    fun thePhotoIsPosterisedAndTheVideoTabPlaysItsVideoOrSaysThereIsNone() {
        settled { app.dataStore.edit { it[IS_PREMIUM] = false } }
        ImageUtils.getTempImageFile().apply { parentFile?.mkdirs() }.outputStream().use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(100, 150, 230)) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // The photo file and the cached effect are both in place before the activity is built,
        // since its start works from them.
        get<ImageStorage>(ImageStorage::class.java).cache =
            EffectResult(AnimeEffect("Posterise", "posterize", null, "Colour", false, false), "1")
        val activity = Robolectric.buildActivity(AnimeResultActivity::class.java).setup().get()
        for (i in 1..300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.viewModel.uiState.value.currentResult != null) break
            Thread.sleep(20)
        }
        // Decodes the file the result points at, so the pixel check covers the stored output and
        // not only the state.
        val result = BitmapFactory.decodeFile(activity.viewModel.uiState.value.currentResult!!.imagePath)
        // four levels a channel: 100 -> 85, 150 -> 170, 230 -> 255
        assertEquals(Color.rgb(85, 170, 255), result.getPixel(4, 4))
        // the share hands the image on as a content uri that the receiving app may read
        while (shadowOf(app).nextStartedActivity != null) Unit
        activity.viewModel.share(anime.result.ShareTarget.ALL)
        // The started intent wraps the send intent in EXTRA_INTENT, and the stream uri is read
        // from that inner intent.
        val send = shadowOf(app).nextStartedActivity.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!
        assertEquals("content", send.getParcelableExtra<android.net.Uri>(android.content.Intent.EXTRA_STREAM)!!.scheme)

        activity.viewModel.selectTab(ResultTab.VIDEO)
        // Waits up to 500 idles, 20 ms apart, until no progress shows and either the result has a
        // video url or the view model flags the video as missing. It returns quietly on timeout
        // and leaves the asserts to fail.
        fun waitForVideoAnswer() = (1..500).forEach { _ ->
            shadowOf(Looper.getMainLooper()).idle()
            val state = activity.viewModel.uiState.value
            if (state.progressLoading == null && (activity.viewModel.videoMissing || state.currentResult!!.videoUrl.isNotEmpty())) return
            Thread.sleep(20)
        }
        waitForVideoAnswer()
        // the backend made a video from the result: the tab plays it
        assertTrue(activity.viewModel.uiState.value.currentResult!!.videoUrl.endsWith(".mp4"))
        assertTrue(activity.videoView.isShown)

        // a result the backend can't make a video from: the tab says there is none
        val unknown = activity.viewModel.uiState.value.currentResult!!.let { anime.result.AnimeMediaResult(it.imagePath, null, "unknown", "", "", "") }
        // Appending it and making it current sends the video tab to look it up, which is why
        // waitForVideoAnswer runs again.
        activity.viewModel.uiState.update { it.copy(results = it.animeResults + unknown, currentResult = unknown) }
        waitForVideoAnswer()
        assertTrue(!activity.videoView.isShown)
        val shown = mutableListOf<String>()
        // Walks the whole view tree, collecting the text of every shown TextView that is not a
        // Button. The assertion below then proves the no-video message is the only visible text.
        fun collect(v: android.view.View) {
            if (v.isShown && v is android.widget.TextView && v !is android.widget.Button) shown += v.text.toString()
            if (v is android.view.ViewGroup) (0 until v.childCount).forEach { collect(v.getChildAt(it)) }
        }
        collect(activity.window.decorView)
        assertEquals(listOf(app.getString(R.string.anime_result_no_video)), shown)

        // unpaid: the save asks for a tier first and saves nothing
        activity.onSaveClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.any { it is app.popup.SelectTierSheet })
        assertEquals(null, activity.viewModel.saveImageResult)

        // the save the ad or premium allows (SaveAnimeImageAction): the shown result goes to the gallery
        Robolectric.setupContentProvider(ImageUtilsTest.MediaFiles::class.java, "media")
        activity.viewModel.save()
        for (i in 1..300) { shadowOf(Looper.getMainLooper()).idle(); if (activity.viewModel.saveImageResult != null) break; Thread.sleep(20) }
        // The saved uri must equal the galleryUri recorded on the shown result.
        assertEquals(activity.viewModel.uiState.value.currentResult!!.galleryUri, activity.viewModel.saveImageResult!!.savedUri)
    }
}
