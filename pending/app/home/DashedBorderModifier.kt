/*
 * Draws a dashed square outline behind a component's content. When invoked during composition, it
 * converts the stroke width and side length from dp to pixels using the current density. It
 * remembers a draw-cache block keyed on those pixel values and the color, then appends that block
 * to the incoming modifier through drawWithCache.
 */
package app.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

internal class DashedBorderModifier(
    private val strokeWidth: Dp,
    private val size: Dp,
    private val color: Color
) : Function3<Modifier, Composer, Int, Modifier> {
    @Composable
    override fun invoke(
        modifier: Modifier,
        composer: Composer,
        changed: Int
    ): Modifier {
        val density = LocalDensity.current
        val strokePx = with(density) { strokeWidth.toPx() }
        // The same size value sets both the width and height of the square, which is anchored at
        // the top-left corner. For example, 24.dp at density 2 gives a 48 px side.
        val dashLengthPx = with(density) { size.toPx() }

        // The cache block is only rebuilt when the pixel sizes or the color change
        val cacheBlock = remember<CacheDrawScope.() -> DrawResult>(strokePx, dashLengthPx, color) {
            {
                onDrawBehind {
                    // The dash intervals are fixed at 10 px drawn and 10 px gap with zero phase,
                    // so they do not scale with density or with the size value.
                    val strokeStyle = Stroke(
                        width = strokePx,
                        pathEffect = PathEffect.dashPathEffect(
                            floatArrayOf(10f, 10f),
                            0f
                        )
                    )
                    // The stroke is centred on the rectangle's edge, so half the stroke width
                    // falls outside the square.
                    drawRect(
                        color = color,
                        size = Size(dashLengthPx, dashLengthPx),
                        style = strokeStyle
                    )
                }
            }
        }

        return modifier.then(
            Modifier.drawWithCache(cacheBlock)
        )
    }
}
