package app.work

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The data classes' toString ends with the last field and ")", and hashCode follows the same
 * fields as equals (the steps R8 had merged into shared holders, now written out in place).
 */
@RunWith(RobolectricTestRunner::class)
class DataClassTextTest {
    @Test
    fun toStringClosesWithTheLastFieldAndHashFollowsTheFields() {
        val info = SystemIdInfo("spec-1", 2, 7)
        assertEquals("SystemIdInfo(workSpecId=spec-1, generation=2, systemId=7)", info.toString())
        assertEquals("WorkGenerationalId(workSpecId=spec-1, generation=2)", WorkGenerationalId("spec-1", 2).toString())
        assertEquals(SystemIdInfo("spec-1", 2, 7).hashCode(), info.hashCode())
        assertNotEquals(SystemIdInfo("spec-1", 3, 7).hashCode(), info.hashCode())
    }
}
