package countdown

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.home.CountdownCoroutine

/** The seconds left of a countdown of [duration] millis that started at [startDate] (epoch millis). */
fun remainingSeconds(startDate: Long, duration: Long, now: Long = System.currentTimeMillis()): Long =
    ((startDate + duration - now) / 1000L).coerceAtLeast(0L)

/** "hh:mm:ss"; hours do not wrap at 24. */
fun formatCountdown(seconds: Long): String = "%02d:%02d:%02d".format(seconds / 3600, seconds / 60 % 60, seconds % 60)

/**
 * The time left of the deal, ticking down once a second; [onFinish] runs when it reaches zero
 * (never when it was already over on first show).
 */
@Composable
fun CountdownTimer(startDate: Long, duration: Long, onFinish: () -> Unit) {
    val counter = remember(startDate, duration) { mutableLongStateOf(remainingSeconds(startDate, duration)) }
    LaunchedEffect(counter) { CountdownCoroutine(onFinish, counter).run() }
    Text(
        text = formatCountdown(counter.longValue),
        modifier = Modifier.padding(vertical = 4.dp),
        color = Color.White,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.titleLarge,
    )
}
