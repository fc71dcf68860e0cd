package ixvelio.app.remove.screen.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.fragment.SubscriptionViewModel
import app.home.HOME_SERVICES
import app.home.LocalNavigationController
import app.home.NavigationController
import app.work.HomeServicesSection
import app.work.MoreServicesGrid
import homescreen.LauncherState

/**
 * The home screen: the service cards (the top row, then the grid of more services that the
 * expand item opens). Every card routes through [navigationController], which the cards read
 * from LocalNavigationController.
 */
@Composable
fun ixvelioApp(
    toolViewModel: SubscriptionViewModel,
    launcherState: LauncherState,
    navigationController: NavigationController,
) {
    val uiState = remember { HOME_SERVICES }
    var isExpanded by rememberSaveable { mutableStateOf(false) }
    val context = LocalContext.current
    // The photo permission may have changed while another screen was in front.
    LaunchedEffect(Unit) { launcherState.checkPermission(context) }
    CompositionLocalProvider(LocalNavigationController provides navigationController) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFFF4F5F9))
                .systemBarsPadding()
                .verticalScroll(rememberScrollState())
        ) {
            Spacer(modifier = Modifier.height(16.dp))
            HomeServicesSection(
                isExpanded = isExpanded,
                onExpendCollapseClick = { isExpanded = !isExpanded },
                uiState = uiState
            )
            if (isExpanded) {
                MoreServicesGrid(uiState)
            }
        }
    }
}
