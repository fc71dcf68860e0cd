/*
 * Checks SavedImageClick's analytics logging through Robolectric's captured log under the "FA"
 * tag. Each click logs its event before running its action, and a missing id is sent as an empty
 * string.
 */
package app.fragment

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class SavedImageClickTest {
    private fun loggedEvents() = ShadowLog.getLogsForTag("FA").map { it.msg }

    @Test
    fun savedPopupClickLogsItsEventWithBothIdsBeforeItsAction() {
        val seen = mutableListOf<List<String>>()
        // The action takes a snapshot of the log, so what it sees shows that the event came first.
        SavedImageClick(null, "img-7", { seen += loggedEvents() }, 0).invoke()
        SavedImageClick("s-1", null, {}, 1).invoke()

        // The event is logged before the action runs; a missing id goes out as an empty string.
        assertEquals(listOf(listOf("Logging event: name=POPUP_SAVED_IMAGE_CLICK_NEW_IMAGE, params={image_id=img-7, session_id=}")), seen)
        assertEquals("Logging event: name=POPUP_SAVED_IMAGE_CLICK_GO_HOME, params={image_id=, session_id=s-1}", loggedEvents().last())
    }
}
