/*
 * Captures colours, a modifier, a text style and a click callback so that one composable call can
 * later render the countdown timer with them. The colours are held as Long values and passed
 * through unchanged.
 */
package app.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import app.ui2.CountdownTimer

internal class ContentCallLambda(
    private val containerColor: Long,
    private val contentColor: Long,
    private val modifier: Modifier,
    private val textStyle: TextStyle,
    private val borderColor: Long,
    private val onClick: () -> Unit,
) {

    @Composable
    operator fun invoke() =
        CountdownTimer(
            containerColor,
            contentColor,
            modifier,
            textStyle,
            borderColor,
            onClick
        )
}
