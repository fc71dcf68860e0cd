/*
 * Draws the pages of home's banner pager and the row of dots under it. Both banner kinds tell the
 * pager when to move on through onLaunch. A still banner hands that to DelayedCallback once it
 * becomes the current page. An animated banner calls onLaunch itself when its Lottie progress
 * reaches the end. A tap on either reports the banner's service string to onClickAction, and
 * PageIndicator maps the pager's page onto the banner count so that each page lights one dot.
 */
package app.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.banner.LottieItem
import app.banner.StaticImageItem
import app.home.DelayedCallback
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

/**
 * Shared by both banner kinds so they match in size: full width, 120 dp tall and inset 16 dp at
 * each side. Each banner adds its own clip and click after this.
 */
private val bannerModifier = Modifier.fillMaxWidth().height(120.dp).padding(horizontal = 16.dp)

/** A still banner: the tool's icon and title on a gradient; [onLaunch] runs [StaticImageItem.delay] after it shows. */
@Composable
fun StaticImageBannerContent(item: StaticImageItem, isCurrentPage: Boolean, onLaunch: () -> Unit, onClickAction: (String) -> Unit) {
    // The effect is keyed on isCurrentPage. Each time the flag flips, Compose cancels the previous
    // run's coroutine and starts a new one with the current flag.
    LaunchedEffect(isCurrentPage) { DelayedCallback(isCurrentPage, item, onLaunch).run() }
    // Modifier order matters here. The clip comes before the background, so the gradient gets the
    // rounded corners. The click comes before the 20 dp padding, so the padded area takes taps
    // too. A service of "x" gets the test tag "banner_x".
    Row(
        bannerModifier.clip(RoundedCornerShape(16.dp))
            .background(Brush.horizontalGradient(listOf(Color(0xFF2871FF), Color(0xFFE64FFF))))
            .clickable { onClickAction(item.service) }
            .testTag("banner_" + item.service)
            .padding(20.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The white tint recolours the icon. It has no content description because the title
        // beside it names the tool.
        Icon(painterResource(item.banner), contentDescription = null, tint = Color.White, modifier = Modifier.size(48.dp))
        Spacer(Modifier.width(16.dp))
        Text(item.title, color = Color.White, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
    }
}

/** An animated banner; [onLaunch] runs once its animation has played on the current page. */
@Composable
fun LottieBannerContent(item: LottieItem, onLaunch: () -> Unit, isCurrentPage: Boolean, onClickAction: (String) -> Unit) {
    // The composition is null until the asset has loaded, and the animation only starts once it is
    // there.
    val composition by rememberLottieComposition(LottieCompositionSpec.Asset(item.asset))
    val progress by animateLottieCompositionAsState(composition, isPlaying = isCurrentPage)
    // Keyed on the page flag and on whether the end has been reached, so onLaunch fires when the
    // animation hits 1f while its page is current, and not on other pages.
    LaunchedEffect(isCurrentPage, progress == 1f) { if (isCurrentPage && progress == 1f) onLaunch() }
    Box(bannerModifier.clip(RoundedCornerShape(16.dp)).clickable { onClickAction(item.service) }) {
        // Progress is passed as a lambda, so the animation reads the value when it draws.
        LottieAnimation(composition, { progress })
    }
}

/** A dot per banner under the pager; the current one (the page wrapped by [count]) is filled. */
@Composable
fun PageIndicator(count: Int, pagerState: PagerState, modifier: Modifier?) {
    // A null modifier falls back to a plain Modifier.
    Row((modifier ?: Modifier).fillMaxWidth().padding(8.dp), horizontalArrangement = Arrangement.Center) {
        repeat(count) { i ->
            val selected = count > 0 && pagerState.currentPage % count == i
            // The selected dot is 8 dp and blue; the others are 6 dp and grey.
            Box(
                Modifier.padding(horizontal = 3.dp).size(if (selected) 8.dp else 6.dp).clip(CircleShape)
                    .background(if (selected) Color(0xFF2871FF) else Color(0xFFC4C8D4))
            )
        }
    }
}
