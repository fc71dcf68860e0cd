package app.home

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.components.PageIndicator

/**
 * Holds the arguments so PageIndicator can be called again later with the same values.
 */
internal class HomePagerWrapper(
    private val count: Int,
    private val pagerState: PagerState,
    private val modifier: Modifier?,
    private val changedFlags: Int,
    private val default: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        PageIndicator(
            count,
            pagerState,
            modifier,
            composer,
            updateChangedFlags(changedFlags or 1),
            default
        )
    }
}
