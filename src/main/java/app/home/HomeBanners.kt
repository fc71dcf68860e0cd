package app.home

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import app.banner.HOME_BANNERS
import app.banner.HomePagerItem

/** Pages the pager can reach; items wrap, so it seems endless (HomePagerItemContent's 1000). */
private const val BANNER_PAGES = 1000

/**
 * Home's banner pager: each page a banner (HomePagerItemContent), stepping on by itself
 * (LaunchDealJobs), with its dots (HomePagerWrapper) below. A tap opens the banner's tool.
 */
@Composable
fun HomeBanners(items: List<HomePagerItem> = HOME_BANNERS) {
    if (items.isEmpty()) return
    val pagerState = rememberPagerState { BANNER_PAGES }
    val scope = rememberCoroutineScope()
    val content = HomePagerItemContent(items, pagerState, scope, 0)
    Column {
        HorizontalPager(state = pagerState) { page -> content(this, page) }
        HomePagerWrapper(items.size, pagerState, Modifier, 0, 0)()
    }
}
