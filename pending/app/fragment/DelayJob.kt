/*
 * Waits delayMillis with CoroutineUtils.delay, then calls refreshConstraints.
 */
package app.fragment

import coroutines.CoroutineUtils

internal suspend fun SubscriptionViewModel.delayJob(delayMillis: Long) {
    CoroutineUtils.delay(delayMillis)
    refreshConstraints()
}
