/*
 * Offsets content on each axis by half the free space times one plus the bias, so -1 meets the
 * start, 0 centres and 1 meets the end.
 */
package compose.ui.alignment

import kotlin.math.roundToInt
import androidx.compose.ui.unit.LayoutDirection

public data class BiasAlignment(
    public val horizontalBias: Float,
    public val verticalBias: Float
) : Alignment {
    // Sizes are packed as (width shl 32) or height
    override fun alignOffset(size: Long, space: Long, layoutDirection: LayoutDirection): Long {
        val centerX = ((space shr 32).toInt() - (size shr 32).toInt()).toFloat() / 2f
        val centerY = ((space and 0xffffffffL).toInt() - (size and 0xffffffffL).toInt()).toFloat() / 2f

        val resolvedHorizontalBias = if (layoutDirection == LayoutDirection.Ltr) {
            horizontalBias
        } else {
            // Right-to-left layouts mirror the bias: with width 100, size 40 and bias -1, centerX
            // 30 gives x 60 instead of 0.
            horizontalBias * -1f
        }

        val x = centerX * (1 + resolvedHorizontalBias)
        val y = centerY * (1 + verticalBias)

        return androidx.compose.ui.unit.IntOffset(x.roundToInt(), y.roundToInt()).packedValue
    }

    override fun toString(): String {
        return "BiasAlignment(horizontalBias=" + horizontalBias + ", verticalBias=" + verticalBias + ")"
    }
}
