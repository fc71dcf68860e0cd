package app.ui2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.core2.PrefsHelper
import app.image.ops.RemoteConfigs
import app.image.ops.getLimitedDealConfig

/**
 * The running limited deal's countdown in a chip (colours as ARGB longs); it counts from the
 * stored deal start over the configured length (countdown.CountdownTimer), and a tap runs [onClick].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CountdownTimer(containerColor: Long, contentColor: Long, modifier: Modifier, textStyle: TextStyle, borderColor: Long, onClick: () -> Unit) {
    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        color = Color(containerColor),
        contentColor = Color(contentColor),
        border = BorderStroke(1.dp, Color(borderColor)),
    ) {
        ProvideTextStyle(textStyle) {
            androidx.compose.foundation.layout.Box(Modifier.padding(horizontal = 8.dp)) {
                countdown.CountdownTimer(PrefsHelper.getLimitedDealCountdownTime(), RemoteConfigs.getLimitedDealConfig().getDurationMillis(), onFinish = {})
            }
        }
    }
}
