/*
 * Moves the pager like CountdownTickJob but without the delay: it animates to index + 1 below
 * count - 1 and otherwise snaps to page durationSeconds.
 */
package app.home

import androidx.compose.foundation.pager.PagerState

suspend fun DealCountdownJob(
    index: Int,
    count: Int,
    flow: PagerState,
    durationSeconds: Int
) {
    val last = count - 1
    if (index < last) {
        val next = index + 1
        flow.animateScrollToPage(next)
    } else {
        flow.scrollToPage(durationSeconds)
    }
}
