/*
 * Collects top-level Compose pieces for the onboarding walkthrough and limited-deal promotion,
 * plus view, colour, path, date, hex and byte-segment helpers. OnboardingRoute collects the view
 * model's state, builds the pager state and passes both to WalkthroughScreen, which renders pages
 * in a HorizontalPager that the user cannot swipe, so pages change only through the next callback
 * and the back handling. BeforeAfterComparison loads its two images through
 * rememberAssetImageBitmap and keeps one slider position, a percentage of screen width, that the
 * images, divider line and handle icon all read. The view helpers tie coroutines to a view's
 * lifecycle or window attachment, and setOnSingleClickListener keeps its last-click time per
 * listener.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)

package app.ui.components

import android.content.Context
import android.graphics.BitmapFactory
import android.os.SystemClock
import android.text.format.DateFormat
import android.view.View
import android.widget.TextView
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animate
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.billing.PricingPlan
import logging.AppLogger as Logger
import app.core2.CoroutineScopeCloseable
import app.headline.HeadlineMode
import app.headline.HeadlineOption
import onboarding.OnboardingWalkthroughViewModel
import onboarding.WalkthroughData
import onboarding.WalkthroughUiState
import app.ui.base.ViewProvider
import app.ui.theme.ButtonTextColor
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import okio.SegmentedByteString
import org.koin.androidx.compose.koinViewModel
import ixvelio.app.remove.R
import ixvelio.app.remove.data.HeadlineOptionConfig
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.roundToInt
import android.graphics.Color as AndroidColor

@JvmField
val HEX_DIGIT_CHARS = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

/**
 * Styles the tab view's second child only if it is a TextView; with fewer children getChildAt
 * returns null and nothing changes. A null typeface with a style such as bold makes Android pick
 * the default family in that style.
 */
fun TabLayout.Tab.setSubtitleTextStyle(style: Int) {
    val childAt = view.getChildAt(1)
    val textView = if (childAt is TextView) childAt else null
    if (textView != null) {
        textView.setTypeface(null, style)
    }
}

/**
 * Returns 0 for a null string or any string parseColor rejects. Fully transparent black also
 * parses to 0, so the result alone cannot tell that colour from an invalid one; isVisibleColor
 * checks both cases.
 */
fun parseColorSafe(color: String?): Int {
    var result = 0
    if (color != null) {
        try {
            result = AndroidColor.parseColor(color)
        } catch (e: Exception) {
            // Invalid color strings fall back to 0
        }
    }
    return result
}

/**
 * Matches config.mode against each HeadlineMode value, ignoring case; the first entry in
 * declaration order wins, and a mode that matches no entry falls back to HEADLINE.
 */
fun toHeadlineOption(config: HeadlineOptionConfig): HeadlineOption {
    val mode = config.mode ?: ""
    var headlineMode: HeadlineMode? = null
    for (candidate in HeadlineMode.values()) {
        if (candidate.value.equals(mode, ignoreCase = true)) {
            headlineMode = candidate
            break
        }
    }
    return HeadlineOption(
        headlineMode ?: HeadlineMode.HEADLINE,
        config.titleResourceId,
        config.title,
        config.buttonTitleResourceId,
        config.buttonTitle
    )
}

/**
 * The slider position is a percentage of screen width from 0 to 100 and starts at 100, the right
 * edge.
 */
@Composable
fun BeforeAfterComparison(
    beforeImagePath: String,
    afterimagePath: String,
    isSelected: Boolean,
    autoSlide: Boolean,
    modifier: Modifier = Modifier
) {
    Box(modifier) {
        val showHint = remember { mutableStateOf(false) }
        val sliderPosition = remember { mutableFloatStateOf(100f) }
        // Keyed on isSelected, so the effect restarts on every selection change and cancels a
        // running animation when the page is deselected. animate suspends until it finishes, so
        // the hint appears only after a completed 100-to-50 slide. The animation always starts at
        // 100, so on reselection the slider jumps back to the right edge before moving to the
        // middle.
        LaunchedEffect(isSelected) {
            if (isSelected && autoSlide) {
                animate(100f, 50f) { value, _ -> sliderPosition.floatValue = value }
                showHint.value = true
            }
        }
        // Decoding runs synchronously inside remember. If either image fails to load, only the
        // comparison is skipped; the divider, gradient and handle still draw.
        val beforeImage = rememberAssetImageBitmap(beforeImagePath)
        val afterImage = rememberAssetImageBitmap(afterimagePath)
        if (beforeImage != null && afterImage != null) {
            // Dragging hands the new percentage back through onSliderPositionChange; the first
            // drag also hides the hint.
            BeforeAfterImage(
                modifier = Modifier.fillMaxSize(),
                beforeImage = beforeImage,
                afterImage = afterImage,
                sliderPosition = { sliderPosition.floatValue },
                contentScale = ContentScale.Crop,
                onSliderPositionChange = { position ->
                    sliderPosition.floatValue = position
                    showHint.value = false
                }
            )
        }
        // Offsets use the screen width, not this Box's width, so the divider matches the image
        // split only when the comparison spans the full screen width.
        val configuration = LocalConfiguration.current
        // Divider line following the slider position
        Box(
            Modifier
                .offset {
                    // On a 360dp screen at density 3 (1080px) with position 50, the divider sits
                    // at 540px. The offset lambda reads the state during layout, so moving the
                    // slider does not recompose this Box.
                    IntOffset(
                        (configuration.screenWidthDp.dp.toPx() * sliderPosition.floatValue / 100f).roundToInt(),
                        0
                    )
                }
                .width(2.dp)
                .fillMaxHeight(1f)
                .background(Color.White)
        )
        // A 167dp bottom gradient to black sits under the handle and hint.
        Box(
            Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height(167.dp)
                .background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black)))
        )
        // The 32dp handle icon rides along the bottom, 34dp above the edge.
        Image(
            painter = painterResource(R.drawable.slide_icon),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(bottom = 34.dp)
                .offset {
                    // Subtracting 16dp centres the 32dp icon on the divider: at 540px with density
                    // 3 the icon starts at 492px.
                    IntOffset(
                        (configuration.screenWidthDp.dp.toPx() * sliderPosition.floatValue / 100f - 16.dp.toPx())
                            .roundToInt(),
                        0
                    )
                }
                .size(32.dp)
        )
        // The hint fades in after the automatic slide and fades out on the first drag.
        AnimatedVisibility(
            visible = showHint.value,
            modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 70.dp),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // SlideHint receives the hint state itself, so it can change the hint's visibility.
            SlideHint(showHint)
        }
    }
}

/**
 * Stacks the comparison, which takes all remaining height through weight(1f), above a centred
 * title and the next button.
 */
@Composable
fun WalkthroughPage(
    walkthroughData: WalkthroughData,
    isSelected: Boolean,
    buttonNextTitle: String,
    autoSlide: Boolean,
    onNextClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(modifier.fillMaxSize().background(Color.Black)) {
        BeforeAfterComparison(
            walkthroughData.beforeImagePath,
            walkthroughData.afterImagePath,
            isSelected,
            autoSlide,
            Modifier.fillMaxSize().weight(1f)
        )
        Text(
            text = stringResource(walkthroughData.titleResId),
            modifier = Modifier.padding(horizontal = 24.dp).fillMaxWidth(),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineLarge
        )
        // The loading flag is fixed at false, so this button never shows a spinner.
        OnboardingButton(
            buttonNextTitle,
            onNextClick,
            false,
            Modifier.padding(24.dp).fillMaxWidth()
        )
        Spacer(Modifier.height(16.dp))
    }
}

/**
 * Draws a transparent top app bar over a black-to-transparent gradient. The gradient is applied
 * before graphicsLayer, so it stays fully opaque while the title and actions fade. alphaProvider
 * is read inside the layer block, so a changing alpha redraws the layer without recomposing the
 * bar.
 */
@Composable
fun LimitedDealBanner(
    showLimitedDealBanner: Boolean,
    isShowingWalkthrough: Boolean,
    onLimitedDealEnded: () -> Unit,
    startTimeInMillis: Long,
    endTimeInMillis: Long,
    onActionPremiumClick: () -> Unit,
    onActionSettingClick: () -> Unit,
    alphaProvider: () -> Float,
    modifier: Modifier = Modifier
) {
    val colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent)
    TopAppBar(
        title = { LimitedDealBannerTitle(showLimitedDealBanner) },
        modifier = modifier
            .background(Brush.verticalGradient(listOf(Color.Black, Color.Transparent)))
            .graphicsLayer { alpha = alphaProvider() },
        actions = {
            LimitedDealBannerActions(
                showLimitedDealBanner,
                isShowingWalkthrough,
                onActionPremiumClick,
                startTimeInMillis,
                endTimeInMillis,
                onLimitedDealEnded,
                onActionSettingClick
            )
        },
        colors = colors
    )
}

/**
 * Final walkthrough page. Unlike the other pages it shows a static drawable and swaps colours:
 * ButtonTextColor text on a white button.
 */
@Composable
fun WalkthroughLastPage(onNextClick: () -> Unit, modifier: Modifier = Modifier) {
    Column(modifier.fillMaxSize().background(Color.Black)) {
        Image(
            painter = painterResource(R.drawable.walk_though_last_page),
            contentDescription = null,
            modifier = Modifier.fillMaxSize().weight(1f)
        )
        Text(
            text = stringResource(R.string.onboarding_start_title_many_ai_tools),
            modifier = Modifier.padding(horizontal = 24.dp).fillMaxWidth(),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineLarge
        )
        OnboardingButton(
            stringResource(R.string.home_button_floating),
            onNextClick,
            false,
            Modifier.padding(24.dp).fillMaxWidth(),
            ButtonTextColor,
            Color.White
        )
        Spacer(Modifier.height(16.dp))
    }
}

/**
 * Builds the promotion from top to bottom: a red strip that fades out at both edges, the sale
 * headline, the price beside a tag image, the expiry date, a gift image, and then the plan's
 * feature list.
 */
@Composable
fun LimitedDealOffer(expiryDate: String, billingPlan: PricingPlan, modifier: Modifier = Modifier) {
    Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Box(
            Modifier.background(
                Brush.horizontalGradient(listOf(Color.Transparent, Color(0xFFEE0E00), Color.Transparent))
            )
        ) {
            Text(
                text = stringResource(R.string.popup_limited_deal_seasonal_discount),
                modifier = Modifier.padding(horizontal = 44.dp),
                color = Color.White
            )
        }
        Spacer(Modifier.height(4.dp))
        // A line height smaller than the 36sp font, with font padding removed and both trims,
        // keeps the large headline tight against its neighbours.
        Text(
            text = stringResource(R.string.popup_limited_deal_title_sale_off),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.displaySmall.copy(
                fontSize = 36.sp,
                lineHeight = 32.sp,
                platformStyle = PlatformTextStyle(includeFontPadding = false),
                lineHeightStyle = LineHeightStyle(LineHeightStyle.Alignment.Proportional, LineHeightStyle.Trim.Both)
            )
        )
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
            Box {
                Image(
                    painter = painterResource(R.drawable.lunar_new_year_tag),
                    contentDescription = null,
                    modifier = Modifier.size(78.dp)
                )
                // The text column starts at 72dp while the tag image is 78dp wide, so the price
                // overlaps the tag by 6dp.
                Column(
                    Modifier.padding(start = 72.dp).fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The 54sp line height is set both as a parameter and in the merged style,
                    // against a 60sp font, with the same tight trimming as the headline.
                    Text(
                        text = billingPlan.formattedPrice(),
                        modifier = Modifier.padding(0.dp),
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 54.sp,
                        style = LocalTextStyle.current.merge(
                            TextStyle(
                                fontSize = 60.sp,
                                lineHeight = 54.sp,
                                platformStyle = PlatformTextStyle(includeFontPadding = false),
                                lineHeightStyle = LineHeightStyle(
                                    LineHeightStyle.Alignment.Center,
                                    LineHeightStyle.Trim.Both
                                )
                            )
                        )
                    )
                    Text(
                        text = stringResource(R.string.popup_limited_deal_available_to),
                        color = Color.White,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    // expiryDate must be in dd/MM/yyyy form; it is shown in the locale's medium
                    // date format, or blank if it cannot be parsed.
                    Text(
                        text = LocalContext.current.formatExpiryDate(expiryDate),
                        color = Color(0xFFF75151),
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
            Image(
                painter = painterResource(R.drawable.lunar_new_year_gift),
                contentDescription = null,
                modifier = Modifier.padding(start = 4.dp, top = 13.dp).width(50.dp).height(61.dp)
            )
        }
        Spacer(Modifier.height(16.dp))
        // PlanFeatureList is called here with isShowingWalkthrough set to false.
        PlanFeatureList(false, billingPlan)
    }
}

/**
 * Frames the plan's feature list in a transparent surface with a 2dp three-colour gradient border
 * and 12dp corners; the 8dp top padding leaves space above the frame inside the outer Box.
 */
@Composable
fun PlanFeatureList(isShowingWalkthrough: Boolean, billingPlan: PricingPlan, modifier: Modifier = Modifier) {
    Box(
        modifier.fillMaxWidth().padding(horizontal = 16.dp),
        contentAlignment = Alignment.Center
    ) {
        Box(Modifier.fillMaxWidth()) {
            Surface(
                modifier = Modifier.padding(top = 8.dp).fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                color = Color.Transparent,
                border = BorderStroke(
                    2.dp,
                    Brush.horizontalGradient(listOf(Color(0xFF77FFE7), Color(0xFF2871FF), Color(0xFFE64FFF)))
                )
            ) {
                PlanFeatureListContent(billingPlan, isShowingWalkthrough)
            }
        }
    }
}

/**
 * Makes the whole red pill clickable; the countdown inside reports its end through
 * onLimitedDealEnded.
 */
@Composable
fun ClickableBannerText(
    startTimeInMillis: Long,
    endTimeInMillis: Long,
    onClick: () -> Unit,
    onLimitedDealEnded: () -> Unit,
    modifier: Modifier = Modifier
) {
    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(20.dp),
        color = Color(0xFFBE272C)
    ) {
        LimitedDealCountdown(startTimeInMillis, endTimeInMillis, onLimitedDealEnded)
    }
}

/**
 * The fixed 60dp height with 30dp corners gives fully round ends. While loading, a 24dp spinner in
 * the text colour replaces the title; the click handler stays as given.
 */
@Composable
fun OnboardingButton(
    title: String,
    onClick: () -> Unit,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
    textColor: Color = Color.White,
    containerColor: Color = Color.Black
) {
    Surface(
        onClick = onClick,
        modifier = modifier.height(60.dp),
        shape = RoundedCornerShape(30.dp),
        color = containerColor,
        border = BorderStroke(1.dp, Color.White)
    ) {
        Box(contentAlignment = Alignment.Center) {
            if (isLoading) {
                CircularProgressIndicator(modifier = Modifier.size(24.dp), color = textColor)
            } else {
                Text(text = title, color = textColor, fontWeight = FontWeight.Bold)
            }
        }
    }
}

/**
 * Uses the same three-colour gradient as the feature-list frame, here as a 1dp border on a
 * transparent pill.
 */
@Composable
fun PremiumButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(20.dp),
        color = Color.Transparent,
        border = BorderStroke(
            1.dp,
            Brush.horizontalGradient(listOf(Color(0xFF77FFE7), Color(0xFF2871FF), Color(0xFFE64FFF)))
        )
    ) {
        PremiumButtonContent()
    }
}

/**
 * statusBarsPadding keeps the arrow below the status bar, and the auto-mirrored icon flips in
 * right-to-left layouts.
 */
@Composable
fun BackHeader(onBackClick: () -> Unit, modifier: Modifier = Modifier) {
    Box(modifier.statusBarsPadding().fillMaxWidth()) {
        IconButton(
            onClick = onBackClick,
            modifier = Modifier.padding(start = 8.dp, top = 4.dp)
        ) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = null,
                tint = Color.White
            )
        }
    }
}

/**
 * Swiping is disabled, so pages change only through programmatic scrolls. beyondViewportPageCount
 * = 1 keeps one neighbouring page composed on each side, so it is laid out before it slides in.
 */
@Composable
fun WalkthroughScreen(
    uiState: WalkthroughUiState,
    pageState: PagerState,
    onGoNextClick: () -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier
) {
    val coroutineScope = rememberCoroutineScope()
    // Logs on first composition and once per later page change.
    LaunchedEffect(pageState.currentPage) {
        logWalkthroughPageShown(pageState)
    }
    // System back and the on-screen arrow follow the same rule: animate back one page, or call
    // onBack on the first page. The rule is written twice, so a change to one copy must be made in
    // the other.
    BackHandler {
        if (pageState.currentPage > 0) {
            coroutineScope.launch { pageState.animateScrollToPage(pageState.currentPage - 1) }
        } else {
            onBack()
        }
    }
    // Compose's insets padding modifiers consume the insets they apply, so the nested
    // systemBarsPadding on the pager and statusBarsPadding in BackHeader add no further space
    // inside this Box.
    Box(modifier.fillMaxSize().systemBarsPadding()) {
        HorizontalPager(
            state = pageState,
            modifier = Modifier.systemBarsPadding(),
            beyondViewportPageCount = 1,
            userScrollEnabled = false
        ) { page ->
            WalkthroughPagerPage(page, uiState, pageState, onGoNextClick, coroutineScope)
        }
        BackHeader(
            onBackClick = {
                if (pageState.currentPage > 0) {
                    coroutineScope.launch { pageState.animateScrollToPage(pageState.currentPage - 1) }
                } else {
                    onBack()
                }
            }
        )
    }
}

/**
 * The view model comes from Koin unless a caller passes one in. The pager's page count is read
 * from WalkthroughPageCount through a lambda.
 */
@Composable
fun OnboardingRoute(
    onBack: () -> Unit,
    onExit: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: OnboardingWalkthroughViewModel = koinViewModel()
) {
    val uiState by viewModel.uiState.collectAsState()
    val pagerState = rememberPagerState(pageCount = { WalkthroughPageCount })
    val context = LocalContext.current
    val isCompleted = uiState.isCompleted
    // Runs on first composition and whenever isCompleted changes, so finishWalkthrough is also
    // called with false and must decide itself whether to exit.
    LaunchedEffect(isCompleted) {
        finishWalkthrough(isCompleted, context, onExit)
    }
    // The next action passes the pager state to the view model, which decides how to advance.
    WalkthroughScreen(
        uiState,
        pagerState,
        onGoNextClick = { viewModel.onGoNextClick(pagerState) },
        onBack,
        modifier
    )
}

/**
 * Maps one hex character to its value, for example 'c' to 12 and 'F' to 15; any other character
 * throws IllegalArgumentException.
 */
fun decodeHexDigit(c: Char): Int = when (c) {
    in '0'..'9' -> c - '0'
    in 'a'..'f' -> c - 'a' + 10
    in 'A'..'F' -> c - 'A' + 10
    else -> throw IllegalArgumentException("Unexpected hex digit: $c")
}

/**
 * Schedules block on the main thread after the delay, in the lifecycle's coroutine scope. That
 * scope is cancelled when the owner is destroyed, so a destroyed owner skips the block. Without a
 * view-tree lifecycle owner nothing is scheduled and block never runs.
 */
fun View.delayOnLifecycle(durationInMillis: Long, block: () -> Unit) {
    val dispatcher: CoroutineDispatcher = Dispatchers.Main
    val lifecycleOwner = findViewTreeLifecycleOwner()
    if (lifecycleOwner != null) {
        lifecycleOwner.lifecycle.coroutineScope.launch(dispatcher) {
            delay(durationInMillis)
            block()
        }
    }
}

/**
 * Precondition: the provider's view must have a parent that is a View, or the cast throws.
 */
fun getParentView(provider: ViewProvider): View = provider.view.parent as View

/**
 * Caches one scope per view in the view_scope tag and returns it while the view stays attached. A
 * tag holding any other type is logged and then overwritten.
 */
val View.viewScope: CoroutineScope
    get() {
        val existing = getTag(R.id.view_scope)
        if (existing != null) {
            if (existing is CoroutineScope) {
                return existing
            }
            val message = "check why the value of KEY_VIEW_SCOPE is " + existing.javaClass.name
            Logger.tag("ViewScope")
            Logger.d(message)
        }
        // SupervisorJob keeps one failed child from cancelling its siblings, and Main.immediate
        // resumes without re-dispatching when already on the main thread.
        val scope = CoroutineScopeCloseable(SupervisorJob() + Dispatchers.Main.immediate)
        setTag(R.id.view_scope, scope)
        // A scope created while detached is closed only after a later attach followed by a detach.
        if (!ViewCompat.isAttachedToWindow(this)) {
            val message = "Creating a CoroutineScope before " + javaClass.name +
                " attaches to a window. Coroutine jobs won't be canceled if the view has never been attached to a window."
            Logger.tag("ViewScope")
            Logger.w(message)
        }
        // Cancels the scope once the view leaves the window
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
            }

            // The tag is cleared before the scope closes, so any later access, for example after
            // reattaching, builds a fresh scope instead of returning the closed one; removing the
            // listener stops it firing again.
            override fun onViewDetachedFromWindow(v: View) {
                v.removeOnAttachStateChangeListener(this)
                v.setTag(R.id.view_scope, null)
                scope.close()
            }
        })
        return scope
    }

/**
 * Opaque black ("#000000") counts as visible because it parses with full alpha to a nonzero value.
 * "#00000000" fails both the literal check and the nonzero check.
 */
fun isVisibleColor(color: String?): Boolean =
    color != null && !color.isTransparentColor() && parseColorSafe(color) != 0

/**
 * Paths under /data/user count as local without touching the disk; any other path is checked for
 * existence on the file system.
 */
fun isLocalFile(path: String?): Boolean {
    if (path?.startsWith("/data/user") == true) {
        return true
    }
    return File(path ?: "").exists()
}

/**
 * The comparison is exact and case-sensitive, so "Transparent" or "#00000000" in uppercase form
 * does not match.
 */
fun String.isTransparentColor(): Boolean = this == "#00000000" || this == "transparent"

/**
 * Accepts an existing local file or any string containing a scheme separator, such as a content or
 * http URI; null gives false.
 */
fun isValidImagePath(path: String?): Boolean {
    if (path?.let { isLocalFile(it) } == true) {
        return true
    }
    return path?.contains("://") == true
}

/**
 * repeatOnLifecycle starts collecting each time the owner reaches state and cancels collection
 * when it drops below. The returned Job stops the whole cycle, and lifecycleScope ends it when the
 * owner is destroyed.
 */
fun <T> Flow<T>.collectWithLifecycle(
    lifecycleOwner: LifecycleOwner,
    state: Lifecycle.State,
    action: (T) -> Unit
): Job = lifecycleOwner.lifecycleScope.launch {
    lifecycleOwner.repeatOnLifecycle(state) {
        collect { action(it) }
    }
}

/**
 * With CREATED, collection runs from creation until destruction; the Job is discarded, so only the
 * lifecycle stops it.
 */
fun <T> Flow<T>.collectWhenCreated(lifecycleOwner: LifecycleOwner, action: (T) -> Unit) {
    collectWithLifecycle(lifecycleOwner, Lifecycle.State.CREATED, action)
}

/**
 * Returns an empty string for null, empty or unparseable input. SimpleDateFormat is lenient by
 * default, so an out-of-range day such as 32 rolls into the next month instead of failing.
 */
fun Context.formatExpiryDate(expiryDate: String?): String {
    var result = ""
    if (!expiryDate.isNullOrEmpty()) {
        try {
            val date = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).parse(expiryDate)
            val formatted = if (date != null) DateFormat.getMediumDateFormat(this).format(date) else null
            if (formatted != null) {
                result = formatted
            }
        } catch (e: Exception) {
            // Unparseable dates yield an empty string
        }
    }
    return result
}

/**
 * Cached per path for as long as this call stays in composition; a failed load stays null until
 * the path changes. Decoding takes two passes: one reads only the bounds, the second decodes with
 * a sample size.
 */
@Composable
fun rememberAssetImageBitmap(path: String): ImageBitmap? {
    val context = LocalContext.current
    return remember(path) {
        var image: ImageBitmap? = null
        try {
            val options = BitmapFactory.Options()
            var inSampleSize = 1
            options.inJustDecodeBounds = true
            val stream = context.assets.open(path)
            BitmapFactory.decodeStream(stream, null, options)
            // Integer arithmetic: a 1080 by 2400 screen gives a target of 720 by 1600.
            val reqWidth = context.resources.displayMetrics.widthPixels * 2 / 3
            val reqHeight = context.resources.displayMetrics.heightPixels * 2 / 3
            val height = options.outHeight
            val width = options.outWidth
            // Halve the sample size until the image fits two thirds of the screen
            if (height > reqHeight || width > reqWidth) {
                val halfHeight = height / 2
                val halfWidth = width / 2
                // For a 6000 by 8000 image and a 720 by 1600 target, the halves are 3000 and 4000.
                // The loop raises the sample size from 1 to 2 to 4, then stops because 4000/4 =
                // 1000 is below 1600, giving a 1500 by 2000 decode.
                while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                    inSampleSize *= 2
                }
            }
            options.inSampleSize = inSampleSize
            stream.close()
            options.inJustDecodeBounds = false
            // The bounds pass consumed the first stream, so the asset is opened again for the real
            // decode.
            val decodeStream = context.assets.open(path)
            val bitmap = BitmapFactory.decodeStream(decodeStream, null, options)
            decodeStream.close()
            if (bitmap != null) {
                image = bitmap.asImageBitmap()
            }
        } catch (e: IOException) {
            // Missing or unreadable asset: no image
        }
        image
    }
}

/**
 * In okio's directory, the first segments.size entries are cumulative end offsets, one per
 * segment. Searching for pos + 1 makes the last byte of a segment match that segment's entry
 * exactly. With segment sizes 3 and 5 the entries are 3 and 8: pos 2 finds index 0, and pos 3
 * (value 4) misses and yields insertion point 1.
 */
internal fun SegmentedByteString.segment(pos: Int): Int {
    val value = pos + 1
    val directory = directory
    var low = 0
    var high = segments.size - 1
    // Binary search over the first segments.size entries of the directory
    while (true) {
        val index: Int
        if (low <= high) {
            index = (low + high) ushr 1
            val midValue = directory[index]
            if (midValue < value) {
                low = index + 1
                continue
            }
            if (midValue > value) {
                high = index - 1
                continue
            }
        } else {
            // A miss encodes the insertion point as -low - 1, the usual binary-search convention.
            index = -low - 1
        }
        // inv() turns -low - 1 back into low, so both a hit and a miss return the index of the
        // segment that holds pos.
        return if (index < 0) index.inv() else index
    }
}

/**
 * Replaces any existing click listener. Clicks within 300ms of the last accepted click are
 * dropped, and rejected clicks do not move the window. elapsedRealtime is monotonic, so wall-clock
 * changes do not affect the check. The last-click time is kept per listener, so separate views
 * debounce independently.
 */
fun View.setOnSingleClickListener(listener: (View) -> Unit) {
    setOnClickListener(object : View.OnClickListener {
        private var lastClickTime = 0L

        override fun onClick(v: View) {
            val now = SystemClock.elapsedRealtime()
            if (now - lastClickTime < 300L) {
                return
            }
            lastClickTime = now
            listener(v)
        }
    })
}
