/*
 * Draws an ExpandCollapseButton from the stored expanded flag, icon resource, click callback and
 * modifier. Its fields are read-only, so a new expanded state needs a new instance.
 */
package app.home

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.work.ExpandCollapseButton
import kotlin.jvm.internal.Lambda

class LimitedDealBannerContent(
    private val expanded: Boolean,
    private val iconRes: Int,
    private val onClick: () -> Unit,
    private val modifier: Modifier,
    private val changed: Int,
    private val mask: Int
) {
    @androidx.compose.runtime.Composable
    operator fun invoke() {
        ExpandCollapseButton(
            expanded,
            iconRes,
            onClick,
            modifier
        )
    }
}
