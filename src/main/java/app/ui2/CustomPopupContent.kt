package app.ui2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.home.CustomPopupUiState
import app.work.VideoEnhanceIntroDialog
import ixvelio.app.remove.R

/**
 * Home's fixed popups: the video enhancer's introduction and the super erase onboarding, each with
 * [onDismiss] to close and [onAction] to take it up; the premium popup opens the paywall at once.
 */
@Composable
fun CustomPopupContent(popup: CustomPopupUiState?, onDismiss: () -> Unit, onAction: () -> Unit) {
    when (popup) {
        CustomPopupUiState.VideoEnhancerPopup -> VideoEnhanceIntroDialog(onTryNowClick = onAction, onDismissRequest = onDismiss)
        CustomPopupUiState.SuperEraseOnboardingPopup -> Dialog(onDismissRequest = onDismiss) {
            Surface(shape = RoundedCornerShape(20.dp), color = Color.White) {
                Column(Modifier.padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(stringResource(R.string.removeobject_super_erase), style = MaterialTheme.typography.titleMedium)
                    Text(stringResource(R.string.removeobject_super_erase_onboarding), textAlign = TextAlign.Center, modifier = Modifier.padding(vertical = 8.dp))
                    Button(onClick = onAction, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.removeobject_super_erase_try)) }
                    TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.cancel)) }
                }
            }
        }
        CustomPopupUiState.PremiumPopup -> LaunchedEffect(popup) { onAction() }
        else -> Unit
    }
}
