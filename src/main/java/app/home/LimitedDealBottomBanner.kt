package app.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.panel.CollapsiblePanel
import ixvelio.app.remove.R

/**
 * Home's limited deal banner, while a deal runs ([HomeUiState.showLimitedDealBanner]): the title,
 * the countdown chip (ContentCallLambda), the fold button (LimitedDealBannerContent, which folds
 * the panel through LaunchCollapseAction) and close. Tapping the title opens the deal ([onOpen]),
 * close hides it for this screen (both through AnalyticsClickAction).
 */
@Composable
fun LimitedDealBottomBanner(state: HomeUiState, onOpen: () -> Unit) {
    var closed by remember { mutableStateOf(false) }
    if (!state.showLimitedDealBanner || closed) return
    val analytics = remember { HomeAnalytics() }
    val panel = remember { CollapsiblePanel() }
    val scope = rememberCoroutineScope()
    // It shows opened, then folds to its bar after a few seconds (AnimatePanelCoroutine).
    androidx.compose.runtime.LaunchedEffect(panel) { kotlinx.coroutines.delay(8_000); AnimatePanelCoroutine(panel).run() }
    CompositionLocalProvider(LocalHomeAnalytics provides analytics) {
        Column(
            Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp).clip(RoundedCornerShape(16.dp))
                .background(Brush.horizontalGradient(listOf(Color(0xFFBE272C), Color(0xFFF0A93F)))).padding(8.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    stringResource(R.string.popup_limited_deal_title_sale_off),
                    modifier = Modifier.weight(1f).padding(start = 8.dp).clickable(onClick = AnalyticsClickAction(onOpen, analytics)),
                    color = Color.White, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium,
                )
                ContentCallLambda(0x33000000, 0xFFFFFFFF, Modifier, MaterialTheme.typography.titleSmall, 0xFFFFFFFF, AnalyticsClickAction(onOpen, analytics))()
                LimitedDealBannerContent(panel.isExpanded, R.drawable.ic_collapse_expand_service, LaunchCollapseAction(scope, panel.isExpanded, panel, analytics), Modifier, 0, 0)()
                IconButton(onClick = AnalyticsClickAction(analytics, { closed = true }, 1)) {
                    Icon(Icons.Filled.Close, contentDescription = "Close", tint = Color.White)
                }
            }
            if (panel.value > 0f) {
                Text(
                    stringResource(R.string.popup_limited_deal_body_miss_it),
                    modifier = Modifier.padding(8.dp).clickable(onClick = AnalyticsClickAction(onOpen, analytics)),
                    color = Color.White.copy(alpha = panel.value), style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
    }
}
