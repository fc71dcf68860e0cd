package ixvelio.app.remove

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Screens style a part of a formatted string at the place where they find it (indexOf, then
 * setSpan): the daily-limit sheet, the rate-limit popup, the deal popup and the picker prompts.
 * A string without that part makes setSpan throw, so each string must hold it.
 */
@RunWith(RobolectricTestRunner::class)
class HighlightedStringsTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun assertHolds(whole: String, part: String) =
        assertTrue("\"$whole\" lacks \"$part\"", whole.indexOf(part) >= 0)

    @Test
    fun formattedMessagesHoldTheTextTheScreensHighlight() {
        assertHolds(app.getString(R.string.popup_daily_limit_usage_subtitle, "3/3"), "3/3")
        assertHolds(app.getString(R.string.popup_error_rate_limit_body, "1m30s"), "1m30s")
        assertHolds(app.getString(R.string.popup_limited_deal_to_expiration_date, "Jan 1, 2026"), "Jan 1, 2026")
        assertHolds(app.getString(R.string.video_enhancer_home_card_subtitle_finished, "2h15m"), "2h15m")
        assertHolds(app.getString(R.string.common_discount, 30f), String.format("%.0f%%", 30f))
    }

    @Test
    fun pickerPromptsHoldTheirManageAccessLink() {
        val link = app.getString(R.string.image_picker_prompt_update_permission_highlight)
        assertHolds(app.getString(R.string.image_picker_prompt_update_permission), link)
        assertHolds(app.getString(R.string.video_picker_prompt_update_permission), link)
    }
}
