/*
 * Waits 283 ms, then animates the pager one page forward. From the last page, or when count is 0,
 * it jumps without animation to page durationSeconds.
 */
package app.home

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.delay

suspend fun CountdownTickJob(
    index: Int,
    count: Int,
    flow: PagerState,
    durationSeconds: Int
) {
    delay(283L)
    val last = count - 1
    if (index < last) {
        val next = index + 1
        flow.animateScrollToPage(next)
    } else {
        flow.scrollToPage(durationSeconds)
    }
}
