/*
 * Gathers top-level helpers shared by the app's screens: an inline icon span, editor-tool checks,
 * a stack-trace filter, grouping of adjustment filters, ViewModel creation extras, the home
 * screen's service cards and grid, the country picker sheets, the video-enhancement task cards,
 * and small view and geometry utilities. HomeServicesSection shows up to three top cards, then a
 * row with three grid items and an expand/collapse toggle, and MoreServicesGrid lays out the
 * remaining services four per row. CountrySelector opens CountryPickerBottomSheet on demand, and
 * the two share the chosen country through remembered state. The cache helpers all work on files
 * in an "instrument" folder under the app cache directory, and postInstrumentData sends a JSON
 * array to the Graph API as form fields.
 */
@file:JvmName("ComposeHelpersKt")

package app.work

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.view.View
import android.widget.ImageView

import androidx.annotation.ColorRes
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.content.ContextCompat
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.SAVED_STATE_REGISTRY_OWNER_KEY
import androidx.lifecycle.VIEW_MODEL_STORE_OWNER_KEY
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.savedstate.SavedStateRegistryOwner

import app.country.CountryPickerSheetContent
import app.country.CountrySelectorSheetContent
import app.country.SearchClearButton
import app.country.SearchLeadingIcon
import app.country.SearchPlaceholder
import app.country.countryFlag
import app.country.trackCountryPickerOpened
import app.country.trackCountrySelectorOpened
import app.home.AllServicesSheetContent
import app.home.HomeUiState
import app.home.LocalHomeController
import app.home.LocalNavigationController
import app.home.ServiceCardContent
import app.image.ops.RemoteConfigs
import app.savevideo.EnhanceVideoViewModel
import app.services.ServiceBadge
import app.services.ServiceItem
import app.theme.AppColors
import app.theme.AppPalette
import app.util.toPx
import app.videoenhance.EnhanceTaskListViewModel
import app.videoenhance.EnhanceVideoTaskCardContent
import app.videoenhance.VideoEnhanceIntroContent
import app.videoenhance.countDownTimeLeft
import app.videoenhance.enhanceTaskItems
import app.videoenhance.loadVideoThumbnail
import app.videoenhance.onEnhanceTaskClick
import app.videoenhance.onLifecycleEvent
import app.videoenhance.setTask

import coil.compose.AsyncImage

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import app.core.AppContextProvider

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup as t_2

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.OutputStream
import java.util.Locale

import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sqrt

import kotlinx.coroutines.launch

import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import org.koin.androidx.compose.koinViewModel

import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.EnhanceVideoTask
import ixvelio.app.remove.screen.colorpicker.ColorPickerView
import ixvelio.app.remove.screen.photoeditor.navigation.EditorTool
import ixvelio.app.remove.melvovan.data.MelvoVanHomeTemplateCategory
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.adjustment.AdjustmentItem

/**
 * Compose and Facebook helper functions.
 */

fun buildIconSpannable(context: Context, text: String, iconText: String, sizePx: Float): SpannableString {
    // Only the first occurrence of iconText gets the icon; later occurrences stay plain text. If
    // iconText is absent, the text comes back with no span.
    val start = text.indexOf(iconText)
    if (start == -1) return SpannableString(text)
    
    val end = start + iconText.length
    // The same converted size is used for width and height, so the icon is square. If the drawable
    // cannot be loaded, the plain text is returned without a span.
    val drawable = ContextCompat.getDrawable(context, R.drawable.ic_ai)?.apply {
        setBounds(0, 0, sizePx.toPx(), sizePx.toPx())
    } ?: return SpannableString(text)

    // ALIGN_CENTER only exists from API 29 (Q), so older versions fall back to baseline alignment.
    val alignment = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        DynamicDrawableSpan.ALIGN_CENTER else DynamicDrawableSpan.ALIGN_BASELINE

    val span = ImageSpan(drawable, alignment)
    // The span covers exactly the iconText characters, and the drawable is drawn in their place.
    // With INCLUSIVE_EXCLUSIVE, text inserted at the start of that range joins the span, while
    // text inserted at its end does not.
    return SpannableString(text).apply { setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE) }
}

// ==================== Tool Helpers ====================

val EditorTool.isCropTool: Boolean get() = this == EditorTool.CROP

/**
 * STICKERS and TEXT are grouped together as one kind of tool.
 */
val EditorTool.isStickainsOrTextTool: Boolean get() = this in listOf(EditorTool.STICKERS, EditorTool.TEXT)

/**
 * Returns true for identical tools and also for any pairing of STICKERS with TEXT. For example,
 * STICKERS vs TEXT gives true, while CROP vs TEXT gives false.
 */
fun EditorTool.isSameTool(otherTool: EditorTool): Boolean =
    this == otherTool || (this.isStickainsOrTextTool && otherTool.isStickainsOrTextTool)

// ==================== Facebook Helpers ====================

fun Thread.hasFacebookStackTrace(): Boolean {
    // Walks every frame of this thread's stack and returns true as soon as one frame counts as
    // Facebook code. A null stack gives false. Frames whose class is outside com.facebook never
    // count.
    return stackTrace?.any { stackTraceElement ->
        val clsName = stackTraceElement.className
        if (!clsName.startsWith("com.facebook")) {
            return@any false
        }
        // Frames from the codeless and suggested-events packages count only when the method is not
        // a UI callback. For example, a codeless frame in onClick is skipped, while one in run
        // counts.
        if (clsName.startsWith("com.facebook.appevents.codeless")
            || clsName.startsWith("com.facebook.appevents.suggestedevents")
        ) {
            val mName = stackTraceElement.methodName
            return@any !(mName.startsWith("onClick")
                || mName.startsWith("onItemClick")
                || mName.startsWith("onTouch"))
        }
        // Any other com.facebook class counts.
        true
    } ?: false
}

// ==================== Snap BG Helper ====================

fun MelvoVanHomeTemplateCategory.isWhiteTemplateCategory(): Boolean = section == "template_white"

/**
 * Matches when either the id or the subtype equals the marker string.
 */
fun Template.isWhiteCustomTemplate(): Boolean =
    id == "template_white_custom" || subtype == "template_white_custom"

/**
 * Combines the adjustments the user has changed into one filter group. Returns null when none
 * apply, so callers can skip filtering entirely.
 */
fun collectActiveAdjustments(menus: List<AdjustmentItem>): t_2? {
    // Items still at their default value are dropped. The "opacity" key is excluded even when it
    // has changed. Items without an adjustment or filter are then removed by mapNotNull.
    val activeFilters = menus.filterNot { menu ->
        menu.value == menu.defaultValue || menu.key == "opacity"
    }.mapNotNull { it.adjustment?.filter }

    // For example, if brightness and contrast differ from their defaults, the result is a group of
    // those two filters, in menu order.
    return if (activeFilters.isEmpty()) null else t_2(activeFilters)
}

// ==================== ViewModel Helper ====================

fun Bundle.toCreationExtras(viewModelStoreOwner: ViewModelStoreOwner): CreationExtras? {
    // An empty bundle yields null rather than extras that carry no arguments.
    if (keySet().isEmpty()) return null
    // The cast to SavedStateRegistryOwner throws when the owner is not also a saved-state owner.
    // runCatching turns that failure into null.
    return runCatching {
        // These three keys are the ones the lifecycle library reads when it creates a
        // SavedStateHandle for a ViewModel, with this bundle as the default arguments.
        MutableCreationExtras().apply {
            set(DEFAULT_ARGS_KEY, this@toCreationExtras)
            set(VIEW_MODEL_STORE_OWNER_KEY, viewModelStoreOwner)
            set(SAVED_STATE_REGISTRY_OWNER_KEY, viewModelStoreOwner as SavedStateRegistryOwner)
        }
    }.getOrNull()
}

// ==================== Overflow Helper ====================

fun overflowName(mode: Int): String = when {
    // Maps 1, 2 and 3 to names. Any other value, including 0 or a negative number, gives
    // "Invalid".
    intsEqual(mode, 1) -> "Clip"
    intsEqual(mode, 2) -> "Ellipsis"
    intsEqual(mode, 3) -> "Visible"
    else -> "Invalid"
}

// ==================== Home Services ====================

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ServicesBottomSheet(
    uiState: HomeUiState,
    onDismissRequest: () -> Unit,
    onServiceClick: (ServiceItem) -> Unit
) {
    // The controller is read here so the effect below can notify it once the sheet is composed.
    val homeController = LocalHomeController.current
    // skipPartiallyExpanded opens the sheet fully instead of half way. Zero content insets stop
    // the sheet from adding its own system-bar padding around the content.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = Color.White.copy(alpha = 0.99f),
        contentWindowInsets = { WindowInsets(0, 0, 0, 0) }
    ) {
        AllServicesSheetContent(uiState, onDismissRequest, onServiceClick)
    }
    // Because the effect is keyed on Unit, onServicesSheetShown runs once each time the sheet
    // enters composition, not on every recomposition.
    LaunchedEffect(Unit) {
        homeController.onServicesSheetShown()
    }
}

@Composable
fun ServiceCard(
    service: ServiceItem,
    isWide: Boolean,
    onClick: (ServiceItem) -> Unit,
    modifier: Modifier = Modifier
) {
    // The border reuses this color at 40% alpha, with a width equal to the 1 dp elevation.
    val backgroundColor = Color.White
    val elevation = 1.dp
    // Surface's onClick makes the whole fixed-height card clickable and hands the service back to
    // the caller.
    Surface(
        onClick = { onClick(service) },
        modifier = modifier.height(112.dp),
        shape = RoundedCornerShape(20.dp),
        color = backgroundColor,
        shadowElevation = elevation,
        border = BorderStroke(elevation, backgroundColor.copy(alpha = 0.4f))
    ) {
        ServiceCardContent(isWide, service)
    }
}

@Composable
fun ServiceGridItem(
    service: ServiceItem,
    onClick: (ServiceItem) -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues()
) {
    // The Box lets the badge image overlay the top-end corner of the column.
    Box(modifier = modifier.clickable { onClick(service) }) {
        Column(
            modifier = Modifier.padding(contentPadding).fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ServiceIcon(service, Modifier.size(32.dp))
            // minLines and maxLines are both 2, so every title takes two lines and the grid items
            // line up in height.
            Text(
                text = stringResource(service.titleRes),
                modifier = Modifier.padding(start = 8.dp, top = 8.dp, end = 8.dp).fillMaxWidth(),
                color = MaterialTheme.colorScheme.onBackground,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                minLines = 2,
                style = MaterialTheme.typography.labelSmall
            )
        }
        val badge = service.badge
        // NONE shows no badge. HOT uses the hot tag, and any other badge value uses the new tag.
        if (badge != ServiceBadge.NONE) {
            val badgeRes = when (badge) {
                ServiceBadge.HOT -> R.drawable.hot_tag
                else -> R.drawable.new_tag
            }
            Image(
                painter = painterResource(badgeRes),
                contentDescription = null,
                modifier = Modifier.align(Alignment.TopEnd).padding(start = 6.dp, top = 8.dp)
            )
        }
    }
}

@Composable
fun HomeServicesSection(
    isExpanded: Boolean,
    onExpendCollapseClick: () -> Unit,
    uiState: HomeUiState,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // At most the first three top services are shown; any beyond index 2 are ignored. A
        // missing service skips both its card and the spacer before it.
        val topServices = uiState.topServices
        val firstService = topServices.getOrNull(0)
        val secondService = topServices.getOrNull(1)
        val thirdService = topServices.getOrNull(2)
        val navigationController = LocalNavigationController.current
        Row {
            Spacer(modifier = Modifier.width(12.dp))
            // isWide is true only when exactly two top services exist. For example, 2 services
            // gives both cards wide, while 1 or 3 services gives none wide.
            if (firstService != null) {
                // weight(1f) on each present card splits the row width evenly between them.
                ServiceCard(
                    firstService,
                    topServices.size == 2,
                    { navigationController.openService(it) },
                    Modifier.fillMaxWidth().weight(1f)
                )
            }
            if (secondService != null) {
                // Spacers go only before the second and third cards, so the first card has no
                // extra gap beyond the 12 dp edge spacer.
                Spacer(modifier = Modifier.width(8.dp))
                ServiceCard(
                    secondService,
                    topServices.size == 2,
                    { navigationController.openService(it) },
                    Modifier.fillMaxWidth().weight(1f)
                )
            }
            if (thirdService != null) {
                Spacer(modifier = Modifier.width(8.dp))
                ServiceCard(
                    thirdService,
                    topServices.size == 2,
                    { navigationController.openService(it) },
                    Modifier.fillMaxWidth().weight(1f)
                )
            }
            Spacer(modifier = Modifier.width(12.dp))
        }
        Spacer(modifier = Modifier.height(12.dp))
        val configuration = LocalConfiguration.current
        // Four items per row across the screen width
        val itemWidth = remember(configuration) { ((configuration.screenWidthDp - 16) / 4).dp }
        Row {
            val moreServices = uiState.moreServices
            // Three services plus the toggle fill the four cells of this row; MoreServicesGrid
            // shows the services after these three.
            for (service in moreServices.take(3)) {
                ServiceGridItem(
                    service,
                    { navigationController.openService(it) },
                    Modifier.width(itemWidth),
                    PaddingValues(vertical = 16.dp)
                )
            }
            // hiddenCount is the number of services not shown in this row. For example, 10
            // more-services gives 7.
            ExpandCollapseItem(isExpanded, moreServices.size - 3, onExpendCollapseClick, Modifier.width(itemWidth))
        }
    }
}

@Composable
fun MoreServicesGrid(uiState: HomeUiState, modifier: Modifier = Modifier) {
    val moreServices = uiState.moreServices
    // Skips the three services already shown in HomeServicesSection. For example, 10 services
    // leaves the last 7.
    val services = moreServices.takeLast(moreServices.size - 3)
    val configuration = LocalConfiguration.current
    // Uses the same width formula as HomeServicesSection, so the cells line up with the row above.
    val itemWidth = remember(configuration) { ((configuration.screenWidthDp - 16) / 4).dp }
    Column(modifier = modifier.fillMaxWidth().padding(horizontal = 8.dp)) {
        // Ceiling division by four. For example, 7 services gives (7 + 3) / 4 = 2 rows.
        val rowCount = (services.size + 3) / 4
        for (row in 0 until rowCount) {
            Row {
                // For example, with 7 services, row 1 has start 4 and end min(8, 7) = 7, so the
                // last row holds three items.
                val start = max(0, row * 4)
                val end = min(start + 4, services.size)
                for (service in services.subList(start, end)) {
                    val navigationController = LocalNavigationController.current
                    ServiceGridItem(
                        service,
                        { navigationController.openService(it) },
                        Modifier.width(itemWidth),
                        PaddingValues(vertical = 16.dp)
                    )
                }
            }
        }
    }
}

@Composable
fun ExpandCollapseItem(
    isExpanded: Boolean,
    hiddenCount: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The Animatable survives recomposition. The effect, keyed on isExpanded, restarts each time
    // the flag flips, turning the arrow to 180° when expanded and back to 0° when collapsed.
    val rotation = remember { Animatable(0f) }
    LaunchedEffect(isExpanded) {
        rotation.animateTo(if (isExpanded) 180f else 0f)
    }
    // indication = null removes the ripple on click.
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = { onClick() }
        )
    ) {
        Column(
            modifier = Modifier.padding(vertical = 16.dp).fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(R.drawable.ic_collapse_expand_service),
                contentDescription = null,
                modifier = Modifier.size(32.dp).graphicsLayer { rotationZ = rotation.value }
            )
            // When expanded, the label is a fixed "Collapse". When collapsed, it is the formatted
            // string built with hiddenCount.
            val text = if (isExpanded) "Collapse"
            else stringResource(R.string.home_top_cell_subtitle_more, hiddenCount)
            Text(
                text = text,
                modifier = Modifier.padding(start = 8.dp, top = 8.dp, end = 8.dp).fillMaxWidth(),
                color = MaterialTheme.colorScheme.onBackground,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                minLines = 2,
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}

@Composable
fun ServiceIcon(service: ServiceItem, modifier: Modifier = Modifier) {
    // Icon source priority: Lottie URL first, then image URL, then the bundled icon resource.
    val lottieUrl = service.lottieUrl
    if (lottieUrl != null) {
        // The composition loads asynchronously and its value stays null until loading finishes;
        // during that time LottieAnimation draws nothing.
        val composition = rememberLottieComposition(LottieCompositionSpec.Url(lottieUrl))
        // Int.MAX_VALUE iterations keep the animation looping for as long as it is shown.
        val animationState = animateLottieCompositionAsState(composition.value, iterations = Int.MAX_VALUE)
        LottieAnimation(
            composition = composition.value,
            progress = { animationState.progress },
            modifier = modifier,
            contentScale = ContentScale.Crop
        )
    } else if (service.imageUrl != null) {
        // Coil loads the remote image into the same modifier bounds.
        AsyncImage(model = service.imageUrl, contentDescription = null, modifier = modifier)
    } else {
        Image(painter = painterResource(service.iconRes), contentDescription = null, modifier = modifier)
    }
}

// ==================== Country Helpers ====================

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CountryPickerBottomSheet(
    countries: List<String>,
    selectedCountry: String,
    onCountrySelected: (String?) -> Unit
) {
    // The search text lives here and is passed down as a state object, so the sheet content can
    // both read and update it. It resets when this sheet leaves composition.
    val searchQuery = remember { mutableStateOf("") }
    val sheetState = rememberModalBottomSheetState()
    // The open event is tracked once each time the sheet is composed.
    LaunchedEffect(Unit) {
        trackCountryPickerOpened()
    }
    // Dismissing the sheet by swiping or tapping outside reports null, meaning no country was
    // chosen.
    ModalBottomSheet(
        onDismissRequest = { onCountrySelected(null) },
        sheetState = sheetState,
        containerColor = Color.White
    ) {
        CountryPickerSheetContent(sheetState, searchQuery, countries, onCountrySelected, selectedCountry)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CountrySelector(countries: List<String>, onCountrySelected: (String) -> Unit) {
    // The default is the device locale's country name, rendered in English. For example, a fr-FR
    // locale gives "France".
    val displayCountry = Locale.getDefault().getDisplayCountry(Locale.US)
    LaunchedEffect(Unit) {
        trackCountrySelectorOpened()
    }
    val showCountryPicker = remember { mutableStateOf(false) }
    val selectedCountry = remember { mutableStateOf(displayCountry) }
    // Dismissing the selector always reports the device country, not the one held in
    // selectedCountry.
    ModalBottomSheet(
        onDismissRequest = { onCountrySelected(displayCountry) },
        containerColor = Color.White
    ) {
        CountrySelectorSheetContent(onCountrySelected, displayCountry, selectedCountry, showCountryPicker)
    }
    // While showCountryPicker is true, the picker sheet is composed in addition to the selector.
    if (showCountryPicker.value) {
        // A picked country replaces selectedCountry, while a null from a dismiss keeps the
        // previous value. In both cases the picker closes.
        CountryPickerBottomSheet(
            countries = countries,
            selectedCountry = selectedCountry.value,
            onCountrySelected = { country ->
                if (country != null) selectedCountry.value = country
                showCountryPicker.value = false
            }
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CountrySearchField(query: String, sheetState: SheetState, onQueryChange: (String) -> Unit) {
    // expand() is a suspend call, so it needs a coroutine scope tied to this composition.
    val scope = rememberCoroutineScope()
    // The field keeps no text state of its own; it shows query and forwards every edit to
    // onQueryChange.
    TextField(
        value = query,
        onValueChange = { onQueryChange(it) },
        modifier = Modifier.fillMaxWidth().onFocusChanged { focusState ->
            // Expand the sheet so the keyboard does not cover the list
            if (focusState.isFocused) scope.launch { sheetState.expand() }
        },
        placeholder = { SearchPlaceholder() },
        leadingIcon = { SearchLeadingIcon() },
        trailingIcon = { SearchClearButton(query, onQueryChange) },
        singleLine = true,
        shape = RoundedCornerShape(12.dp),
        colors = TextFieldDefaults.colors(
            focusedTextColor = Color.Black,
            unfocusedTextColor = Color.Black,
            focusedContainerColor = Color.Black.copy(alpha = 0.04f),
            unfocusedContainerColor = Color.Black.copy(alpha = 0.04f),
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent
        )
    )
}

@Composable
fun CountryItem(modifier: Modifier = Modifier, country: String, isSelected: Boolean) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // The flag and the country name are separated by three spaces.
        Text(
            text = countryFlag(country) + "   " + country,
            modifier = Modifier.padding(vertical = 8.dp),
            style = MaterialTheme.typography.titleMedium
        )
        // The weighted spacer pushes the check icon to the row's end, and only for the selected
        // country.
        if (isSelected) {
            Spacer(modifier = Modifier.weight(1f))
            Icon(
                imageVector = Icons.Filled.Check,
                contentDescription = "",
                modifier = Modifier.size(20.dp),
                tint = AppColors.Positive
            )
        }
    }
}

// ==================== Video Enhancer Helpers ====================

@Composable
fun EnhanceVideoTaskList(viewModel: EnhanceTaskListViewModel = koinViewModel()) {
    // collectAsState recomposes the list each time the view model's tasks flow emits.
    val tasks = viewModel.tasks.collectAsState()
    Spacer(modifier = Modifier.height(8.dp))
    LazyColumn {
        enhanceTaskItems(tasks.value)
    }
}

@Composable
fun EnhanceVideoTaskCard(modifier: Modifier = Modifier, task: EnhanceVideoTask, onClick: () -> Unit) {
    // The thumbnail starts as null and is filled in once the load finishes.
    val thumbnail = remember { mutableStateOf<Bitmap?>(null) }
    // Seeded from the task only once, because remember has no key, so later changes to
    // task.isCompleted do not reset it. The click handler and card content share this state.
    val isCompleted = remember { mutableStateOf(task.isCompleted) }
    val context = LocalContext.current
    // Keyed on originPath, so the thumbnail reloads only when the video path changes.
    LaunchedEffect(task.originPath) {
        thumbnail.value = loadVideoThumbnail(task)
    }
    Card(
        modifier = modifier.fillMaxWidth().wrapContentHeight().clickable {
            // The handler gets the context, the task, the shared completion state and the caller's
            // onClick.
            onEnhanceTaskClick(context, task, isCompleted, onClick)
        },
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        EnhanceVideoTaskCardContent(task, thumbnail, isCompleted)
    }
}

@Composable
fun EnhanceVideoTaskSection(
    modifier: Modifier = Modifier,
    inputTask: EnhanceVideoTask,
    viewModel: EnhanceVideoViewModel = koinViewModel(),
    onClick: () -> Unit
) {
    val task = viewModel.taskFlow.collectAsState()
    // Starts at ON_ANY until the observer records a real event. The effect below forwards each new
    // event value to the view model, starting with ON_ANY.
    val lifecycleEvent = remember { mutableStateOf(Lifecycle.Event.ON_ANY) }
    val lifecycleOwner = LocalLifecycleOwner.current
    LaunchedEffect(lifecycleEvent.value) {
        viewModel.onLifecycleEvent(lifecycleEvent.value)
    }
    // Runs once: it hands inputTask to the view model and registers the observer. Adding an
    // observer replays events up to the current lifecycle state, so the state updates right away.
    // onDispose unregisters the observer when this composable leaves.
    DisposableEffect(Unit) {
        viewModel.setTask(inputTask)
        val observer = LifecycleEventObserver { _, event -> lifecycleEvent.value = event }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    // The card is shown only after the view model's task has a non-blank id.
    if (!task.value.taskId.isBlank()) {
        EnhanceVideoTaskCard(
            modifier = modifier.padding(horizontal = 16.dp),
            task = task.value,
            onClick = { onClick() }
        )
    }
}

@Composable
fun EnhanceVideoTaskFinishedSubtitle(task: EnhanceVideoTask, minutesLeft: Int) {
    // The counter is seeded once from minutesLeft; countDownTimeLeft then updates it from the
    // effect.
    val remainingMinutes = remember { mutableIntStateOf(minutesLeft) }
    LaunchedEffect(Unit) {
        countDownTimeLeft(task, remainingMinutes)
    }
    // For example, 125 minutes gives "2h5m", 60 gives "1h", and 45 gives "45m".
    val hours = remainingMinutes.intValue / 60
    val minutes = remainingMinutes.intValue % 60
    var timeText = ""
    if (hours > 0) {
        timeText = "${hours}h"
    }
    if (minutes > 0) {
        timeText = "$timeText${minutes}m"
    }
    val text = buildAnnotatedString {
        val subtitle = stringResource(R.string.video_enhancer_home_card_subtitle_finished, timeText)
        // Highlights the first place timeText appears in the formatted subtitle.
        val start = subtitle.indexOf(timeText)
        append(subtitle)
        addStyle(
            SpanStyle(color = AppColors.Highlight, fontWeight = FontWeight.SemiBold),
            start,
            start + timeText.length
        )
    }
    Text(text = text, style = MaterialTheme.typography.bodySmall)
}

@Composable
fun EnhanceVideoTaskStatusIcon(isReady: Boolean, task: EnhanceVideoTask) {
    // Branch order matters: a failed AI task shows the warning even if it is incomplete. An
    // incomplete task draws a progress ring, and a completed one shows the arrow when ready or the
    // loaded icon otherwise.
    val iconRes = if (task.isFailedAITask) {
        R.drawable.ic_warning_red_32dp
    } else if (!task.isCompleted) {
        CircularProgressIndicator(
            progress = { task.progress.toFloat() / 100 },
            modifier = Modifier.size(32.dp),
            color = AppColors.Progress,
            strokeWidth = 3.dp,
            trackColor = AppPalette.ProgressTrack
        )
        // Returning here skips the AsyncImage, since the progress ring has already been drawn.
        return
    } else if (isReady) {
        R.drawable.ic_circle_arrow_right_blue_32dp
    } else {
        R.drawable.ic_video_loaded_black_32dp
    }
    AsyncImage(model = iconRes, contentDescription = "", modifier = Modifier.size(32.dp))
}

@Composable
fun EnhanceVideoTaskSubtitle(isReady: Boolean, task: EnhanceVideoTask) {
    // Uses the same branch order as EnhanceVideoTaskStatusIcon, so the icon and subtitle always
    // describe the same state.
    val text = if (task.isFailedAITask) {
        stringResource(R.string.process_failed_message)
    } else if (!task.isCompleted) {
        stringResource(R.string.video_enhancer_home_card_subtitle_inprogress, task.progress)
    } else if (isReady) {
        // When ready, the whole subtitle, including the live countdown, is handed to
        // EnhanceVideoTaskFinishedSubtitle. The early return avoids drawing a second Text.
        EnhanceVideoTaskFinishedSubtitle(task, task.timeLeftToDownloadInMinute.toInt())
        return
    } else {
        "100%... " + stringResource(R.string.popup_loading_finishing)
    }
    Text(text = text, style = MaterialTheme.typography.bodySmall)
}

@Composable
fun VideoEnhanceIntroDialog(onTryNowClick: () -> Unit, onDismissRequest: () -> Unit) {
    val context = LocalContext.current
    // A null path and a blank path are both treated as having no remote video.
    var onboardingVideoPath = RemoteConfigs.getVideoEnhancerConfig().onboardingVideoPath
    if (onboardingVideoPath == null || onboardingVideoPath.isBlank()) {
        onboardingVideoPath = null
    }
    // Falls back to the bundled intro video
    val uri = onboardingVideoPath?.let { Uri.parse(it) }
        ?: Uri.Builder().scheme("android.resource").authority("ixvelio.app.remove")
            .appendEncodedPath(R.raw.video_enhance_introduce_popup.toString()).build()
    // The player is built once per context and remembered across recompositions. Its media is set
    // and prepared up front, and REPEAT_MODE_ONE loops the single video.
    val player: ExoPlayer = remember(context) {
        ExoPlayer.Builder(context).build().apply {
            setMediaItem(MediaItem.fromUri(uri))
            prepare()
            repeatMode = Player.REPEAT_MODE_ONE
        }
    }
    // Default DialogProperties let both the back press and an outside tap dismiss the dialog.
    Dialog(onDismissRequest = onDismissRequest, properties = DialogProperties()) {
        VideoEnhanceIntroContent(onTryNowClick, onDismissRequest, player)
    }
}

/**
 * Set status bar color and content appearance (light/dark icons)
 */
fun Activity.setStatusBarAppearance(@ColorRes statusBarColor: Int, isLightStatusBar: Boolean) {
    // Does nothing if the activity has no window.
    window?.let { window ->
        val flags = window.decorView.systemUiVisibility
        window.statusBarColor = ContextCompat.getColor(this, statusBarColor)

        // A light status bar sets the flag for dark icons. Otherwise the inverted mask clears only
        // that bit.
        window.decorView.systemUiVisibility = if (isLightStatusBar) {
            flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }
}

// ==================== File Helpers ====================

fun getInstrumentCacheDir(): File? {
    // The folder is created on demand. Null is returned only when it is missing and mkdirs fails.
    val dir = File(AppContextProvider.getContext().cacheDir, "instrument")
    return if (!dir.exists() && !dir.mkdirs()) null else dir
}

fun writeCacheFile(fileName: String?, content: String?) {
    // A missing directory, file name or content makes this a no-op.
    val dir = getInstrumentCacheDir() ?: return
    if (fileName == null || content == null) return
    
    // Overwrites any existing file with the same name as UTF-8 text, and use closes the stream.
    // Exceptions are ignored.
    try {
        val file = File(dir, fileName)
        val out: OutputStream = FileOutputStream(file)
        out.use { it.write(content.toByteArray(Charsets.UTF_8)) }
    } catch (e: Exception) {
        // ignore
    }
}

fun readCachedJson(fileName: String): JSONObject? {
    val dir = getInstrumentCacheDir() ?: return null
    val file = File(dir, fileName)
    // On any failure, such as a missing file, a read error or text that is not a JSON object, the
    // file is deleted and null is returned, so a broken entry is not read again.
    return try {
        val contents = FileInputStream(file).bufferedReader().use { it.readText() }
        JSONObject(contents)
    } catch (e: Exception) {
        deleteCacheFile(fileName)
        null
    }
}

fun deleteCacheFile(fileName: String?) {
    val dir = getInstrumentCacheDir() ?: return
    if (fileName == null) return
    // The result of delete is not checked, so a missing file is simply a no-op.
    File(dir, fileName).delete()
}

fun postInstrumentData(eventName: String, data: JSONArray, callback: okhttp3.Callback?) {
    // An empty array sends nothing.
    if (data.length() == 0) return

    val params = JSONObject()
    try {
        // The whole array is stored as one string value under eventName.
        params.put(eventName, data.toString())
        // Fields of the stored data processing options are merged in after the event entry. A key equal to eventName would
        // replace that entry.
        val identityFields = AppContextProvider.getContext().getSharedPreferences("com.facebook.sdk.DataProcessingOptions", Context.MODE_PRIVATE)
            .getString("data_processing_options", null)?.let { JSONObject(it) }
        // Stays null when the preference is absent, and then only the event entry is sent.
        if (identityFields != null) {
            val keys = identityFields.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                params.put(key, identityFields[key])
            }
        }
    } catch (e: JSONException) {
        // A JSON error abandons the whole post, including an error from parsing the stored
        // options.
        return
    }

    // The request path is the application id (the manifest's com.facebook.sdk.ApplicationId)
    // followed by "/instruments". The fields go as a form POST to the Graph API, sent
    // asynchronously; the callback, if any, gets the answer.
    val context = AppContextProvider.getContext()
    // GET_META_DATA makes the manifest meta-data available, and the application id is read from
    // it.
    val appId = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        .metaData?.getString("com.facebook.sdk.ApplicationId")
    val form = FormBody.Builder()
    // Each JSON value is sent as its string form.
    params.keys().forEach { form.add(it, params.get(it).toString()) }
    val request = Request.Builder()
        .url("https://graph.facebook.com/" + String.format("%s/instruments", appId))
        .post(form.build())
        .build()

    // A new client is made for each call. Without a caller callback, the default one ignores
    // failures and closes the response so the connection is released.
    OkHttpClient().newCall(request).enqueue(callback ?: object : okhttp3.Callback {
        override fun onFailure(call: okhttp3.Call, e: java.io.IOException) {}
        override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) = response.close()
    })
}

/**
 * Adding 0.5 before truncating rounds positive results to the nearest pixel. For example, 3 dp at
 * density 2.5 gives 7.5 + 0.5 = 8.
 */
fun dpToPx(dp: Int, context: Context): Int {
    val density = context.resources.displayMetrics.density
    return (dp * density + 0.5f).toInt()
}

fun intsEqual(a: Int, b: Int): Boolean = a == b

/**
 * Copies id as is and puts icon into slug.
 */
fun ServiceModel.toSimpleModel() = SimpleModel(
    id = id,
    slug = icon
)

/**
 * Returns an empty rect when the view has no drawable.
 */
fun getVisibleImageRect(displayImage: ImageView, drawableBounds: Matrix?): RectF {
    val result = RectF()
    if (displayImage.drawable == null) {
        return result
    }

    // Extract the scale from the image's ImageMatrix:
    val f = FloatArray(9)
    // Only the scale entries of the matrix are used. Translation is ignored, and the position
    // comes from centering instead.
    displayImage.imageMatrix.getValues(f)
    val scaleX = f[Matrix.MSCALE_X]
    val scaleY = f[Matrix.MSCALE_Y]
    val origW = displayImage.drawable.intrinsicWidth
    val origH = displayImage.drawable.intrinsicHeight

    // For example, a 1000×800 drawable at scale 0.5 gives 500×400.
    val scaledWidth = (origW * scaleX).roundToInt()
    val scaledHeight = (origH * scaleY).roundToInt()

    // The scaled image is centered inside the visible area
    val visibleRect = Rect()
    displayImage.getLocalVisibleRect(visibleRect)
    val width = visibleRect.width()
    // For example, a 600×1000 visible area with a 500×400 image gives left 50 and top 300, so the
    // rect is (50, 300, 550, 700). Integer division drops odd halves.
    val top = (visibleRect.height() - scaledHeight) / 2
    val left = (width - scaledWidth) / 2

    result.set(
        left.toFloat(),
        top.toFloat(),
        (left + scaledWidth).toFloat(),
        (top + scaledHeight).toFloat()
    )
    return result
}

/**
 * Keeps a touch point inside the circle inscribed in the view.
 */
fun clampToColorWheel(image: ColorPickerView, point: Point): Point {
    val distanceGravityCenter = Point(image.measuredWidth / 2, image.measuredHeight / 2)
    val centerX = image.width * 0.5f
    val centerY = image.height * 0.5f

    var deltaX = point.x - centerX
    var deltaY = point.y - centerY
    // The radius is half the smaller side, so the circle fits non-square views.
    val radius = min(centerX, centerY)

    val distance = sqrt((deltaY * deltaY + deltaX * deltaX).toDouble())
    // A point outside the circle is scaled along the same direction onto its edge. For example, in
    // a 200×200 view the point (250, 100) has distance 150, ratio about 0.667, and lands at (200,
    // 100). Points inside are kept.
    if (distance > radius) {
        val ratio = (radius / distance).toFloat()
        deltaX *= ratio
        deltaY *= ratio
    }

    // toInt truncates toward zero, so results can shift by up to one pixel.
    return Point((deltaX + centerX).toInt(), (deltaY + centerY).toInt())
}
