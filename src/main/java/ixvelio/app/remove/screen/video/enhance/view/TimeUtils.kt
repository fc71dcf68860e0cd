package ixvelio.app.remove.screen.video.enhance.view

import java.util.Locale

/** Formats play positions for the trimmer. */
object TimeUtils {
    /** Milliseconds as m:ss, or h:mm:ss from an hour on (75,500 ms gives "1:15"). */
    fun formatTime(ms: Long): String {
        val totalSeconds = ms.coerceAtLeast(0L) / 1000L
        val hours = totalSeconds / 3600
        val minutes = totalSeconds % 3600 / 60
        val seconds = totalSeconds % 60
        return if (hours > 0) String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        else String.format(Locale.US, "%d:%02d", minutes, seconds)
    }
}
