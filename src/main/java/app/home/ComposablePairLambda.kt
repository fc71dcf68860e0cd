/*
 * Holds a popup state and two callbacks and renders them as a composable. Variant 0 shows the
 * limited-deal dialog, and every other variant shows the custom popup content with the same
 * arguments.
 */
package app.home

import androidx.compose.runtime.Composable
import app.ui2.CustomPopupContent
import app.ui2.LimitedDealDialog

internal class ComposablePairLambda(
    private val owner: CustomPopupUiState?,
    private val onFirst: () -> Unit,
    private val onSecond: () -> Unit,
    private val variant: Int,
) {

    @Composable
    fun renderContent() =
        when (variant) {
            0 -> LimitedDealDialog(owner, onFirst, onSecond)
            else -> CustomPopupContent(
                owner,
                onFirst,
                onSecond
            )
        }

    @Composable
    operator fun invoke() = renderContent()

}
