package ixvelio.app.remove.screen.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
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
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.collectAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.res.stringResource
import app.home.ComposablePairLambda
import app.home.CustomPopupUiState
import app.home.HomeActionReference
import app.home.LimitedDealPopup
import app.home.LimitedDealViewModel
import app.ui2.LimitedDealDialog
import ixvelio.app.remove.R

/**
 * The home screen: the service cards (the top row, then the grid of more services that the
 * expand item opens). Every card routes through [navigationController], which the cards read
 * from LocalNavigationController. The settings button opens SettingActivity; [dealViewModel]'s
 * limited deal shows as the front popup (or inline when the config says so), and its main button
 * opens the paywall in LIMITED_DEAL mode.
 */
@Composable
fun ixvelioApp(
    toolViewModel: SubscriptionViewModel,
    launcherState: LauncherState,
    navigationController: NavigationController,
    dealViewModel: LimitedDealViewModel,
) {
    val popups by dealViewModel.popupState.collectAsState()
    val dealUiState by dealViewModel.uiState.collectAsState()
    val uiState = remember { HOME_SERVICES }
    var isExpanded by rememberSaveable { mutableStateOf(false) }
    val context = LocalContext.current
    // The photo permission may have changed while another screen was in front.
    val lifecycleOwner = LocalLifecycleOwner.current
    var resumes by remember { mutableStateOf(0) }
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_RESUME) resumes++ }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    LaunchedEffect(resumes) { launcherState.checkPermission(context) }
    CompositionLocalProvider(LocalNavigationController provides navigationController) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFFF4F5F9))
                .systemBarsPadding()
                .verticalScroll(rememberScrollState())
        ) {
            Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp), horizontalArrangement = Arrangement.End) {
                IconButton(onClick = HomeActionReference(navigationController, 1)) {
                    Icon(Icons.Filled.Settings, contentDescription = stringResource(R.string.setting_title))
                }
            }
            // The deal shown inline (a config that does not make it a popup), until closed.
            dealUiState.limitedDealPopupUiState?.takeIf { dealUiState.showLimitedDeal }?.let { deal ->
                LimitedDealPopup(onDismiss = HomeActionReference(dealViewModel, 0), onAction = navigationController::openLimitedDeal, deal = deal)
            }
            app.home.HomeBanners()
            app.home.LimitedDealBottomBanner(dealUiState, onOpen = navigationController::openLimitedDeal)
            HomeServicesSection(
                isExpanded = isExpanded,
                onExpendCollapseClick = { isExpanded = !isExpanded },
                uiState = uiState
            )
            if (isExpanded) {
                MoreServicesGrid(uiState)
            }
            app.home.HomeServiceSelector(uiState, navigationController)
            // The video enhancer's tasks kept in Room, one card each (a bounded list inside the scroll)
            androidx.compose.foundation.layout.Box(Modifier.heightIn(max = 480.dp)) { app.work.EnhanceVideoTaskList() }
        }
    }
    // The front popup: the limited deal, or a fixed one (premium, video enhancer, super erase onboarding).
    val front = popups.popups.firstOrNull()
    if (front != null && front.javaClass == CustomPopupUiState::class.java) {
        LimitedDealDialog(front, onDismiss = HomeActionReference(dealViewModel, 2), onAction = navigationController::openLimitedDeal)
    } else if (front != null) {
        val drop = HomeActionReference(dealViewModel, 2)
        ComposablePairLambda(front, drop, { drop(); navigationController.openPopup(front) }, 1)()
    }
}
