/*
 * Replays one of four service composables with stored arguments when Compose invokes it with a
 * Composer. The content field is typed Any because it holds one PlanHeaderModel for kinds 0 to 2
 * and a whole list for the card list. Each branch casts content back, so pairing the wrong content
 * with a kind fails with a ClassCastException only when invoked. The secondary constructor fixes
 * kind to 3 and takes its arguments in the order ServiceCards expects.
 */
package app.home

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.editor.util.ServiceCards
import app.editor.util.ServiceItemPrimary
import app.editor.util.ServiceItemSecondary
import app.editor.util.ServiceOptionSheet
import kotlin.jvm.internal.Lambda
import app.model.PlanHeaderModel

class DealPopupContent(
    private val content: Any,
    private val index: Int,
    private val onSelect: (PlanHeaderModel) -> Unit,
    private val onDismiss: () -> Unit,
    private val modifier: Modifier,
    private val changed: Int,
    private val mask: Int,
    private val kind: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * Builds the list variant: the list is stored as content and kind 3 matches no explicit
     * branch, so Content goes to ServiceCards.
     */
    constructor(
        list: List<PlanHeaderModel>,
        modifier: Modifier,
        index: Int,
        onSelect: (PlanHeaderModel) -> Unit,
        onDismiss: () -> Unit,
        changed: Int,
        mask: Int
    ) : this(list, index, onSelect, onDismiss, modifier, changed, mask, 3)

    override fun invoke(composer: Composer, p1: Int) {
        Content(composer, p1)
    }

    private fun Content(composer: Composer, i: Int) {
        // Every branch passes the changed flags with the lowest bit set and the stored mask. Only
        // ServiceCards takes modifier before index.
        when (kind) {
            0 -> ServiceOptionSheet(
                content as PlanHeaderModel,
                index,
                onSelect,
                onDismiss,
                modifier,
                composer,
                updateChangedFlags(changed or 1),
                mask
            )
            1 -> ServiceItemPrimary(
                content as PlanHeaderModel,
                index,
                onSelect,
                onDismiss,
                modifier,
                composer,
                updateChangedFlags(changed or 1),
                mask
            )
            2 -> ServiceItemSecondary(
                content as PlanHeaderModel,
                index,
                onSelect,
                onDismiss,
                modifier,
                composer,
                updateChangedFlags(changed or 1),
                mask
            )
            else -> ServiceCards(
                content as List<PlanHeaderModel>,
                modifier,
                index,
                onSelect,
                onDismiss,
                composer,
                updateChangedFlags(changed or 1),
                mask
            )
        }
    }
}
