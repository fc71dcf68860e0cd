@file:JvmName("WalkthroughParts")

package app.ui.components

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.billing.PricingPlan
import ixvelio.app.remove.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import onboarding.LogWalkthroughLaunchContinuation
import onboarding.OnboardingWalkthroughViewModel
import onboarding.WalkthroughData
import onboarding.WalkthroughUiState

/** The walkthrough's pages: the service's two before/after pages, then the closing page. */
const val WalkthroughPageCount = 3

/** The walkthrough screen reads the view model's state under this name. */
val OnboardingWalkthroughViewModel.uiState: StateFlow<WalkthroughUiState>
    @Suppress("UNCHECKED_CAST") get() = walkthroughState as StateFlow<WalkthroughUiState>

/** The walkthrough has ended once its state says to go on. */
val WalkthroughUiState.isCompleted: Boolean
    get() = shouldGoNext

/** The closing page's button: the state turns to "go on", which OnboardingRoute acts on. */
fun OnboardingWalkthroughViewModel.onGoNextClick(pagerState: PagerState) {
    val state = uiState.value
    walkthroughState.value = WalkthroughUiState(state.walkthroughData, state.service, true)
}

/** Leaves the walkthrough through onExit once it is completed; otherwise does nothing. */
fun finishWalkthrough(isCompleted: Boolean, context: Context, onExit: () -> Unit) {
    if (isCompleted) onExit()
}

/** Logs ONBOARD_WALKTHROUGH_LAUNCH with the page now shown. */
fun logWalkthroughPageShown(pageState: PagerState) {
    LogWalkthroughLaunchContinuation(pageState, null).invokeSuspend(Unit)
}

/** A before/after page while the service has one for this index, else the closing page. */
@Composable
fun WalkthroughPagerPage(
    page: Int,
    uiState: WalkthroughUiState,
    pageState: PagerState,
    onGoNextClick: () -> Unit,
    coroutineScope: CoroutineScope
) {
    val data = uiState.walkthroughData.getOrNull(page) as WalkthroughData?
    if (data == null) {
        WalkthroughLastPage(onGoNextClick)
    } else {
        WalkthroughPage(
            data,
            isSelected = pageState.currentPage == page,
            buttonNextTitle = stringResource(R.string.onboarding_next),
            autoSlide = true,
            onNextClick = { coroutineScope.launch { pageState.animateScrollToPage(page + 1) } }
        )
    }
}

@Composable
fun SlideHint(showHint: androidx.compose.runtime.MutableState<Boolean>) {
    Text(
        text = stringResource(R.string.onboarding_slide_hint),
        modifier = Modifier.background(Color(0x99000000), RoundedCornerShape(16.dp)).padding(12.dp, 6.dp),
        color = Color.White
    )
}

/**
 * The before image covers the start up to [sliderPosition] percent of the width, the after image
 * the rest; a horizontal drag moves the split.
 */
@Composable
fun BeforeAfterImage(
    modifier: Modifier,
    beforeImage: ImageBitmap,
    afterImage: ImageBitmap,
    sliderPosition: () -> Float,
    contentScale: ContentScale,
    onSliderPositionChange: (Float) -> Unit
) {
    Box(
        modifier.clipToBounds().pointerInput(Unit) {
            detectHorizontalDragGestures { change, _ ->
                onSliderPositionChange((change.position.x / size.width * 100f).coerceIn(0f, 100f))
            }
        }
    ) {
        Image(afterImage, null, Modifier.fillMaxSize(), contentScale = contentScale)
        Image(
            beforeImage, null,
            Modifier.fillMaxSize().drawWithContent {
                clipRect(right = size.width * sliderPosition() / 100f) { this@drawWithContent.drawContent() }
            },
            contentScale = contentScale
        )
    }
}

@Composable
fun LimitedDealBannerTitle(showLimitedDealBanner: Boolean) {
    if (showLimitedDealBanner) {
        Text(stringResource(R.string.popup_limited_deal_title_sale_off), color = Color.White)
    }
}

/** The banner's end: the countdown while a deal runs, else the premium button; then settings. */
@Composable
fun RowScope.LimitedDealBannerActions(
    showLimitedDealBanner: Boolean,
    isShowingWalkthrough: Boolean,
    onActionPremiumClick: () -> Unit,
    startTimeInMillis: Long,
    endTimeInMillis: Long,
    onLimitedDealEnded: () -> Unit,
    onActionSettingClick: () -> Unit
) {
    if (showLimitedDealBanner) {
        ClickableBannerText(startTimeInMillis, endTimeInMillis, onActionPremiumClick, onLimitedDealEnded)
    } else if (!isShowingWalkthrough) {
        PremiumButton(onActionPremiumClick)
    }
    IconButton(onClick = onActionSettingClick) {
        Icon(Icons.Filled.Settings, contentDescription = stringResource(R.string.setting_title), tint = Color.White)
    }
}

@Composable
fun PlanFeatureListContent(billingPlan: PricingPlan, isShowingWalkthrough: Boolean) {
    Column(Modifier.padding(16.dp)) {
        Text(stringResource(R.string.setting_unlock_pro), color = Color.White)
        Text(billingPlan.formattedPrice(), color = Color.White)
    }
}

@Composable
fun PremiumButtonContent() {
    Text(stringResource(R.string.setting_premium_plan), Modifier.padding(12.dp, 6.dp), color = Color.White)
}

/** Time left until [endTimeInMillis] as h:mm:ss, ticking each second; at zero, onLimitedDealEnded. */
@Composable
fun LimitedDealCountdown(startTimeInMillis: Long, endTimeInMillis: Long, onLimitedDealEnded: () -> Unit) {
    val now = remember { mutableLongStateOf(System.currentTimeMillis()) }
    LaunchedEffect(endTimeInMillis) {
        while (now.longValue < endTimeInMillis) {
            delay(1000)
            now.longValue = System.currentTimeMillis()
        }
        onLimitedDealEnded()
    }
    val left = ((endTimeInMillis - now.longValue).coerceAtLeast(0) / 1000)
    Text(
        "%d:%02d:%02d".format(left / 3600, left / 60 % 60, left % 60),
        Modifier.padding(12.dp, 6.dp),
        color = Color.White
    )
}
