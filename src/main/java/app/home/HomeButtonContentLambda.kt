/*
 * Supplies the inner content of a home button, chosen by an integer variant fixed at construction.
 * Invoking it with a RowScope delegates to drawButtonContent, which renders one of four layouts: a
 * gradient-filled box with the subscribe label, the bare subscribe label, a plus icon next to
 * fixed text, or the floating home button label.
 */
package app.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ixvelio.app.remove.R

internal class HomeButtonContentLambda(
    private val variant: Int,
) {

    @Composable
    fun drawButtonContent(scope: RowScope) {
        when (variant) {
            0 -> {
                // The gradient runs left to right through four stops. The last stop is white at
                // 10% alpha, so the right edge fades toward whatever lies beneath.
                val gradientBackground = Brush.horizontalGradient(
                    listOf(
                        Color(0xFF77FFE7),
                        Color(0xFF2871FF),
                        Color(0xFFE64FFF),
                        Color.White.copy(alpha = 0.1f)
                    )
                )
                // fillMaxSize lets the gradient cover the whole area the button gives its content,
                // with the label centred in it.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(gradientBackground),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(R.string.premium_plan_subscribe_button),
                        style = MaterialTheme.typography.titleMedium
                    )
                }
            }

            1 -> {
                val btnLabel = stringResource(R.string.premium_plan_subscribe_button)
                Text(
                    text = btnLabel,
                    style = MaterialTheme.typography.titleMedium
                )
            }

            // Unlike the other branches, this label is a literal string rather than a string
            // resource.
            2 -> {
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_plus_black_24dp),
                        contentDescription = null,
                        tint = Color.White,
                    )
                    // A 12 dp gap separates the white icon from the label.
                    Spacer(Modifier.width(12.dp))
                    Text(
                        text = "Start Editing"
                    )
                }
            }

            else -> {
                Text(
                    text = stringResource(R.string.home_button_floating)
                )
            }
        }
    }

    @Composable
    operator fun invoke(scope: RowScope) =
        drawButtonContent(scope)

}
