/*
 * Holds the arguments of one service composable and calls that composable again with them when
 * Compose invokes it with a Composer. This lets the call be re-run on its own. The kind field
 * picks which of three composables runs. Every branch passes the same service, callbacks and
 * modifier, the stored changed flags with the lowest bit set through updateChangedFlags, and the
 * mask as stored.
 */
package app.home

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.editor.util.ServiceOnboardingContent
import app.editor.util.drawServiceItem
import app.editor.util.drawServiceItemVariant
import kotlin.jvm.internal.Lambda
import app.model.PlanHeaderModel

class DealDialogContent(
    private val service: PlanHeaderModel,
    private val onSelect: (PlanHeaderModel) -> Unit,
    private val onDismiss: () -> Unit,
    private val modifier: Modifier,
    private val changed: Int,
    private val mask: Int,
    private val kind: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, p1: Int) {
        Content(composer, p1)
    }

    private fun Content(composer: Composer, i: Int) {
        // kind 0 calls ServiceOnboardingContent and kind 1 calls drawServiceItem. Any other value,
        // such as 2 or -1, falls through to drawServiceItemVariant.
        when (kind) {
            0 -> ServiceOnboardingContent(
                service,
                onSelect,
                onDismiss,
                modifier,
                composer,
                updateChangedFlags(changed or 1),
                mask
            )
            1 -> drawServiceItem(
                service,
                onSelect,
                onDismiss,
                modifier,
                composer,
                updateChangedFlags(changed or 1),
                mask
            )
            else -> drawServiceItemVariant(
                service,
                onSelect,
                onDismiss,
                modifier,
                composer,
                updateChangedFlags(changed or 1),
                mask
            )
        }
    }
}
