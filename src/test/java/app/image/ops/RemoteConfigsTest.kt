/*
 * Checks RemoteConfigs against the in-app default values. The default JSON parses into typed
 * configs, and keys with no default answer null or a coded fallback. getConfig maps snake_case
 * JSON names onto a config class's fields, and empty or malformed text gives null.
 */
package app.image.ops

import ixvelio.app.remove.data.RestyleConfig
import ixvelio.app.remove.data.VideoEnhancerConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RemoteConfigsTest {
    @Test
    fun defaultJsonParsesIntoTheConfig() {
        val sky = RemoteConfigs.getSkyWizardConfig()
        assertEquals(1920, sky.freeDimension)
        assertEquals(3000, sky.premiumDimension)
        // maskDimension comes back null, not zero, so callers have to handle its absence.
        assertNull(sky.maskDimension)
        assertEquals(3000, RemoteConfigs.getRemoveBgConfig().premiumDimension)
        assertEquals(3, RemoteConfigs.getDailyLimitUsageConfig().getCounter("restyle"))
    }

    @Test
    fun missingKeyAnswersTheAbsentValue() {
        assertNull(RemoteConfigs.getVersionConfig())
        assertNull(RemoteConfigs.getOnboardingPlanConfig())
        assertNull(RemoteConfigs.getFetchConfig().jwtDurationInMinutes)
        assertNull(RemoteConfigs.getEnhanceImageConfig().premiumUploadImageSize)
        // With nothing set, getStandardDimension2 falls back to 1920.
        assertEquals(1920, RemoteConfigs.getStandardDimension2())
        assertTrue(RemoteConfigs.isProfilePhotoPremium())
    }

    @Test
    fun keyJsonParsesByFieldNameAndBadJsonIsAbsent() {
        val video = RemoteConfigs.getConfig(VideoEnhancerConfig::class.java, """{"free_max_duration":20,"limit_resolution":true}""")
        assertEquals(20, video?.freeMaxDuration)
        assertEquals(true, video?.limitResolution)
        // A field that is not in the JSON is left null.
        assertNull(video?.proMaxDuration)
        assertNull(RemoteConfigs.getConfig(RestyleConfig::class.java, ""))
        assertNull(RemoteConfigs.getConfig(RestyleConfig::class.java, "{not json"))
    }
}
