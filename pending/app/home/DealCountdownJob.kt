package app.home

import b0.i0_2

suspend fun DealCountdownJob(
    index: Int,
    count: Int,
    flow: i0_2,
    durationSeconds: Int
) {
    val last = count - 1
    // Steps at once. With count 3, indexes 0 and 1 advance and index 2 calls t.
    if (index < last) {
        val next = index + 1
        flow.g(next)
    } else {
        flow.t(durationSeconds)
    }
}
