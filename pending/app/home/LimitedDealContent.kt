/*
 * Replays OnboardingDialog with a stored ServiceUiState, select and dismiss callbacks and modifier
 * when Compose invokes it with a Composer. Both branches make the same call, so every kind value
 * gives the same result. The changed flags go through updateChangedFlags with their lowest bit
 * set, and the mask is passed as stored.
 */
package app.home

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.editor.util.OnboardingDialog
import kotlin.jvm.internal.Lambda
import app.model.PlanHeaderModel

class LimitedDealContent(
    private val uiState: ServiceUiState,
    private val onSelect: (PlanHeaderModel) -> Unit,
    private val onDismiss: () -> Unit,
    private val modifier: Modifier,
    private val changed: Int,
    private val mask: Int,
    private val kind: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, p1: Int) {
        when (kind) {
            0 -> OnboardingDialog(uiState, onSelect, onDismiss, modifier, composer, updateChangedFlags(changed or 1), mask)
            else -> OnboardingDialog(uiState, onSelect, onDismiss, modifier, composer, updateChangedFlags(changed or 1), mask)
        }
    }
}
