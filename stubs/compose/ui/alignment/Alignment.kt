// Stand-in for the alignment contract of the app's Compose copy (compose/ui/alignment), which the
// tree lacks: sizes and the offset packed in a Long (width or x in the high 32 bits), as
// Compose's Alignment.align does with IntSize and IntOffset.
package compose.ui.alignment

import androidx.compose.ui.unit.LayoutDirection

interface Alignment {
    fun alignOffset(size: Long, space: Long, layoutDirection: LayoutDirection): Long
}
