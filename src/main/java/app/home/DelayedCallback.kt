/*
 * When shouldDelay is true, waits for the item's delay and then calls onFinish; otherwise it
 * returns at once without calling it.
 */
package app.home

import app.banner.StaticImageItem
import kotlinx.coroutines.delay

internal class DelayedCallback(
    private val shouldDelay: Boolean,
    private val item: StaticImageItem,
    private val onFinish: () -> Unit
) {
    suspend fun run() {
        if (shouldDelay) {
            delay(item.delay)
            onFinish()
        }
    }
}
