/*
 * Marks the model as saving, publishes the saved video's URI as the result, then counts the save.
 * Every path ends in resetState.
 */
package app.savevideo

import android.net.Uri
import app.core.AppContextProvider
import kotlinx.coroutines.flow.update
import app.core2.PrefsHelper
import ixvelio.app.remove.data.SaveImageResult
import state.Failure

class SaveEnhancedVideo(
    private val viewModel: EnhanceVideoViewModel2,
    private val path: String
) {
    suspend operator fun invoke() {
        viewModel.setSaving(true)
        try {
            // Takes the text after the last slash, so "/data/out/clip.mp4" gives "clip.mp4". A
            // path with no slash is used whole.
            val fileName = path.split("/").last()
            val savedVideo = Uri.parse(viewModel.enhanceRepository.videoSaver.buildFileUri(path, fileName))
            viewModel.resultState.update {
                SaveImageResult(savedVideo, savedVideo)
            }
            viewModel.enhanceRepository.downloadToFile(viewModel.taskState.value.taskId)
        } catch (e: Exception) {
            viewModel.emitError(Failure())
            viewModel.resetState()
            // Returning here skips the save counter and the SAVED_ENHANCE_VIDEO_COUNT increment,
            // so a failed save is not counted.
            return
        }
        try {
            viewModel.saveCounter("enhance_video")
            PrefsHelper.putIntPref(AppContextProvider.get(), PrefsHelper.getSavedEnhanceVideoCount() + 1, "SAVED_ENHANCE_VIDEO_COUNT")
        } catch (e: Exception) {
            viewModel.emitError(Failure())
        }
        viewModel.resetState()
    }
}
