package anime.result

import ixvelio.app.remove.screen.anime.result.AnimeResultActivity
import kotlinx.coroutines.CoroutineScope

/**
 * The result screen's video button (AnimeResultClickListener action 7), run in the screen's
 * lifecycle scope: the video tab is shown, which asks the backend for the shown result's video.
 */
class AnimeResultJob(private val activity: AnimeResultActivity, unused: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.selectTab(ResultTab.VIDEO)
    }
}
