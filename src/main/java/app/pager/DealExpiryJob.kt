package app.pager

import androidx.compose.foundation.pager.PagerState

/** LaunchDealJobs' third kind: steps the pager without animation; past the last page it goes back to [firstPage]. */
suspend fun dealExpiryJob(index: Int, count: Int, flow: PagerState, firstPage: Int) {
    if (index < count - 1) flow.scrollToPage(index + 1) else flow.scrollToPage(firstPage)
}
