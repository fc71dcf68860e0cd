package app.work

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/** The round arrow that opens or folds a panel; [iconRes] points down while folded and turns over when [expanded]. */
@Composable
fun ExpandCollapseButton(expanded: Boolean, iconRes: Int, onClick: () -> Unit, modifier: Modifier = Modifier) {
    IconButton(onClick = onClick, modifier = modifier.size(36.dp)) {
        Icon(
            painterResource(iconRes),
            contentDescription = if (expanded) "Collapse" else "Expand",
            tint = Color.White,
            modifier = Modifier.rotate(if (expanded) 180f else 0f),
        )
    }
}
