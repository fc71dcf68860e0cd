/*
 * Renders one pager page by mapping the page index onto the banner list and picking the content
 * composable by item type. Static images and Lottie banners each get a launch job and a click
 * action, tagged 1 and 0 respectively. Placeholders and any other item type draw nothing.
 */
package app.home

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.banner.HomePagerItem
import app.banner.LottieItem
import app.banner.Placeholder
import app.banner.StaticImageItem
import app.components.LottieBannerContent
import app.components.StaticImageBannerContent
import kotlinx.coroutines.CoroutineScope

internal class HomePagerItemContent(
    private val items: List<HomePagerItem>,
    private val pagerState: PagerState,
    private val scope: CoroutineScope,
    private val mode: Int
) {

    @Composable
    operator fun invoke(
        pagerScope: PagerScope,
        index: Int
    ) {
        // The modulo lets the page index run past the list, so pages wrap around: with 3 items,
        // page 7 shows items[1]. The list must be non-empty, or the modulo throws
        // ArithmeticException.
        val item = items[index % items.size]

        when (item) {
            is StaticImageItem -> {
                val controller = LocalNavigationController.current
                // isCurrentPage compares the pager's current page against the raw index, not the
                // wrapped one, so only the exact page being shown counts as current.
                StaticImageBannerContent(
                    item = item,
                    isCurrentPage = pagerState.currentPage == index,
                    onLaunch = LaunchDealJobs(scope, index, 1000, pagerState, mode, 1),
                    onClickAction = BannerClickAction(controller, 1)
                )
            }
            is LottieItem -> {
                val controller = LocalNavigationController.current
                LottieBannerContent(
                    item = item,
                    onLaunch = LaunchDealJobs(scope, index, 1000, pagerState, mode, 0),
                    isCurrentPage = pagerState.currentPage == index,
                    onClickAction = BannerClickAction(controller, 0)
                )
            }
            is Placeholder -> {
            }
            else -> {
            }
        }
    }
}
