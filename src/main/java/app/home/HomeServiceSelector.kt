package app.home

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.work.ServicesBottomSheet

/**
 * Home's call to action ("+ Start Editing", HomeButtonContentLambda variant 2): it opens the
 * service selector (ServicesBottomSheet) through PopupToggleAction; a chosen service opens through
 * [navigationController] and closes the selector (ServiceSelectedHandler).
 */
@Composable
fun HomeServiceSelector(uiState: HomeUiState, navigationController: NavigationController) {
    val analytics = remember { HomeAnalytics() }
    val visible = remember { mutableStateOf(false) }
    Button(onClick = PopupToggleAction(analytics, visible, 1), modifier = Modifier.fillMaxWidth().padding(16.dp).height(52.dp)) {
        HomeButtonContentLambda(2)(this)
    }
    if (visible.value) {
        ServicesBottomSheet(
            uiState = uiState,
            onDismissRequest = PopupToggleAction(analytics, visible, 0),
            onServiceClick = ServiceSelectedHandler(navigationController::selectService, { visible.value = false }, 0),
        )
    }
}
