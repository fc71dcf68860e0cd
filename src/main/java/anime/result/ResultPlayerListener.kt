package anime.result

import android.util.Log
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player

/** The result video player's listener; [kind] names the screen (1: the restoration video tab). A failed playback is logged. */
class ResultPlayerListener(val kind: Int, val owner: Any) : Player.Listener {
    override fun onPlayerError(error: PlaybackException) {
        Log.w("ResultPlayer", "kind $kind: ${owner.javaClass.simpleName} could not play the video", error)
    }
}
