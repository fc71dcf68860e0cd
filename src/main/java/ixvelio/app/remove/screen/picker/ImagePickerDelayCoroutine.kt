/*
 * Waits one second, then sets canPick on the activity.
 */
package ixvelio.app.remove.screen.picker

import kotlinx.coroutines.delay

internal suspend fun ImagePickerActivity.delayThenMark() {
    delay(1000)
    canPick = true
}
