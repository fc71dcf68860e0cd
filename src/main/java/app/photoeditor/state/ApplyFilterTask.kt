package app.photoeditor.state

import ixvelio.app.remove.screen.photoeditor.EditorActivity
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import kotlinx.coroutines.CoroutineScope

/**
 * The editor's one pending filter apply (EditorActivity.pendingJob): sets [filter] on the photo once
 * the running filter-preview job is done (applyFilter). A filter restored after the previews and a
 * filter picked meanwhile both go through it, so the later one cancels the earlier.
 */
class ApplyFilterCoroutine(
    private val activity: EditorActivity,
    private val filter: GPUImageFilter?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (filter != null) applyFilter(activity, filter)
    }
}
