/*
 * Starts one pager job in the given scope on each invoke and returns without waiting for it. kind
 * 0 launches CountdownTickJob, which delays before moving, and kind 1 launches DealCountdownJob,
 * which moves at once. Any other kind launches dealExpiryJob. All three jobs get the same index,
 * count, pager and durationSeconds.
 */
package app.home

import app.pager.dealExpiryJob
import androidx.compose.foundation.pager.PagerState
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchDealJobs(
    private val scope: CoroutineScope,
    private val index: Int,
    private val count: Int,
    private val flow: PagerState,
    private val durationSeconds: Int,
    private val kind: Int
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        launchJob()
    }

    private fun launchJob() {
        when (kind) {
            0 -> scope.launch { CountdownTickJob(index, count, flow, durationSeconds) }
            1 -> scope.launch { DealCountdownJob(index, count, flow, durationSeconds) }
            else -> scope.launch { dealExpiryJob(index, count, flow, durationSeconds) }
        }
    }
}
