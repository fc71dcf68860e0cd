/*
 * Suspends the calling coroutine for 200 ms on any BaseToolActivity.
 */
package app.fragment

import kotlinx.coroutines.delay

suspend fun BaseToolActivity.delayedStartCoroutine() = delay(200)
