/*
 * Composable wrapper that draws a page indicator for count pages, driven by pagerState, with the
 * optional modifier passed straight through.
 */
package app.home

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.components.PageIndicator

internal class HomePagerWrapper(
    private val count: Int,
    private val pagerState: PagerState,
    private val modifier: Modifier?,
    private val changedFlags: Int,
    private val default: Int
) {
    @androidx.compose.runtime.Composable
    operator fun invoke() {
        // The indicator follows pagerState itself; this wrapper reads nothing else from it.
        PageIndicator(
            count,
            pagerState,
            modifier
        )
    }
}
