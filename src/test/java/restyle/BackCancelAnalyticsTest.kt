/*
 * Two checks under Robolectric. The first is that invoking BackCancelAnalytics writes exactly one
 * log line under the FA tag, naming POPUP_BACK_CLICK_CANCEL with a session_id parameter. The
 * second is that FilterState's hashCode folds its three fields with the factor 31.
 */
package restyle

import ixvelio.app.remove.screen.photoeditor.filter.FilterState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class BackCancelAnalyticsTest {
    @Test
    fun cancellingTheBackPopupLogsItsEventWithTheSessionIdBundle() {
        // ShadowLog keeps the lines logged during the test, so the FA tag's messages are read back
        // for the assertion.
        BackCancelAnalytics.invoke()

        assertEquals(
            listOf("Logging event: name=POPUP_BACK_CLICK_CANCEL, params={session_id=}"),
            ShadowLog.getLogsForTag("FA").map { it.msg },
        )
    }

    @Test
    fun filterStateHashFoldsEachFieldInDeclarationOrder() {
        // The data class rule ErrorReporter's hash step rests on: ((tab * 31 + filter) * 31) + value.
        val expected = ("tab".hashCode() * 31 + "sepia".hashCode()) * 31 + 0.5f.hashCode()
        // With fields ("tab", "sepia", 0.5f), the expected value is tab's hash times 31 plus
        // sepia's, all times 31, plus 0.5f's hash, computed here with the same Int overflow as the
        // data class.
        assertEquals(expected, FilterState("tab", "sepia", 0.5f).hashCode())
        assertEquals(FilterState("tab", "sepia", 0.5f).hashCode(), FilterState("tab", "sepia", 0.5f).hashCode())
    }
}
