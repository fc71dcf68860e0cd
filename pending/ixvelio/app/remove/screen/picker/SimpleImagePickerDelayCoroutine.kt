/*
 * Suspends for one second, then sets resultDelivered on the activity.
 */
package ixvelio.app.remove.screen.picker

import kotlinx.coroutines.delay

internal suspend fun SimpleImagePickerActivity.delayThenDeliver() {
    delay(1000L)
    resultDelivered = true
}
