/*
 * Checks that fetching from the shared BlackPlaceholder gives a Coil DrawableResult. The result
 * holds a ColorDrawable of opaque black (alpha FF, no red, green or blue), is not sampled, and
 * reports memory as its data source.
 */
package app.image.ops

import android.graphics.drawable.ColorDrawable
import coil.fetch.DrawableResult
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BlackPlaceholderTest {

    @Test
    fun placeholderFetchGivesOpaqueBlackFromMemory() {
        val result = runBlocking { BlackPlaceholder.instance.fetch() } as DrawableResult
        assertEquals(0xFF000000.toInt(), (result.drawable as ColorDrawable).color)
        assertFalse(result.isSampled)
        assertEquals(coil.decode.DataSource.MEMORY, result.dataSource)
    }
}
