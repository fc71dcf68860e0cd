/*
 * Waits for the view model's pending job, if there is one, then sets the filter on the editor
 * view.
 */
package app.photoeditor.state

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter as ImageFilter
import ixvelio.app.remove.screen.photoeditor.EditorActivity

suspend fun applyFilter(activity: EditorActivity, filter: ImageFilter) {
    activity.filterViewModel.value.job?.join()
    activity.snapPhotoEditorView.filter = filter
}
