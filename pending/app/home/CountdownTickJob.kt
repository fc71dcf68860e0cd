package app.home

import b0.i0_2
import kotlinx.coroutines.delay

suspend fun CountdownTickJob(
    index: Int,
    count: Int,
    flow: i0_2,
    durationSeconds: Int
) {
    // A 283 ms pause before stepping is all that separates this from DealCountdownJob.
    delay(283L)
    val last = count - 1
    if (index < last) {
        val next = index + 1
        flow.g(next)
    } else {
        flow.t(durationSeconds)
    }
}
