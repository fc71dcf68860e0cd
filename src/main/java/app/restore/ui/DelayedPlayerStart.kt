/*
 * After a 500 ms wait, plays the player attached to the fragment's PlayerView, if any.
 */
package app.restore.ui

import kotlinx.coroutines.delay

suspend fun startDelayedPlayer(fragment: AnimeVideoResultFragment) {
    delay(500)
    (fragment.requireBinding().videoView as androidx.media3.ui.PlayerView).run {
        this.player?.play()
    }
}
