package app.fragment

import util.CoroutineUtils

/**
 * Only suspends via CoroutineUtils.delay(200); it holds no state.
 */
suspend fun BaseToolActivity.delayedStartCoroutine() = CoroutineUtils.delay(200)
