package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import app.home.CustomPopupUiState
import app.home.LimitedDealPopup

/** The limited deal popup in a dialog of its own; closing it or its main button calls [onDismiss]. */
@Composable
fun LimitedDealDialog(deal: CustomPopupUiState?, onDismiss: () -> Unit, onAction: () -> Unit) {
    if (deal == null) return
    Dialog(onDismissRequest = onDismiss) {
        LimitedDealPopup(onDismiss = onDismiss, onAction = onAction, deal = deal)
    }
}
