/*
 * Checks that the enhancer editor hides its quality tiers when remote config turns the resolution
 * limit on and the video is 3840 by 2160. The config default is set as JSON under
 * VIDEO_ENHANCER_CONFIG. Robolectric's media retriever shadow is given that width and height for
 * the file's data source, so the screen reads the size without a real video. The activity receives
 * the file's URI as intent data, and the test drains the main looper with 50 ms sleeps before the
 * final visibility check.
 */
package ixvelio.app.remove.screen.video.enhance

import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Looper
import android.view.View
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import ixvelio.app.remove.IxveLioApplication
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource

/** With the resolution limit on, a video past 2K in both orientations hides the tiers (LoadVideoMetadata). */
@RunWith(RobolectricTestRunner::class)
class VideoEnhanceLoadLimitTest {
    @Test
    fun videoPast2kIsRefusedWhenTheLimitIsOn() {
        val app = RuntimeEnvironment.getApplication() as IxveLioApplication
        runBlocking { app.startupWork.join() }
        // Remote config needs an initialized FirebaseApp. Initialization is skipped when an
        // earlier test in the same process already did it.
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app)
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("VIDEO_ENHANCER_CONFIG" to """{"limit_resolution":true}"""))
        val uri = Uri.fromFile(File(app.cacheDir, "uhd.mp4").apply { writeBytes(ByteArray(1024)) })
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, uri), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "3840")
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, uri), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "2160")
        val activity = Robolectric.buildActivity(VideoEnhancerEditorActivity::class.java, Intent().setData(uri)).setup().get()
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.binding.qualityOption.visibility == View.GONE) return@repeat
            Thread.sleep(50)
        }
        assertEquals("the tiers are hidden", View.GONE, activity.binding.qualityOption.visibility)
    }
}
