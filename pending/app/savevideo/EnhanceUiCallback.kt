/*
 * Routes a single callback value to one of five screen updates on the video enhancer activity, and
 * the integer kind given at construction picks which update runs. Each branch casts the value to
 * the type it expects, so a caller must pair the kind with the right payload. Kind 1 shows a
 * finished task's compare and result modes, kind 2 refreshes the toolbar counter and state, and
 * kind 3 goes back. Kind 0 passes a saved uri on, and any other kind treats the value as a
 * Boolean.
 */
package app.savevideo

import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kq.ButtonState
import ixvelio.app.remove.data.SaveImageResult
import ixvelio.app.remove.network.model.EnhanceVideoTask
import ixvelio.app.remove.screen.picker.DispatchingLambda
import ixvelio.app.remove.screen.video.enhance.VideoEnhancerActivity
import ss.ViewMode

/**
 * The casts use as, so a value of the wrong type for the chosen kind throws ClassCastException,
 * and a null value reaching the Boolean branch throws too.
 */
class EnhanceUiCallback(private val activity: VideoEnhancerActivity, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            1 -> {
                val data = value as EnhanceVideoTask
                // A task without an id, or whose result video is not yet downloaded, changes
                // nothing on screen.
                if (data.taskId.isNotBlank() && data.isResultVideoDownloaded) {
                    with(activity) {
                        val selectorBinding = binding.viewModeSelector.binding
                        selectorBinding.layoutCompare.visibility = View.VISIBLE
                        selectorBinding.layoutResult.visibility = View.VISIBLE
                        binding.viewModeSelector.setSelection(ViewMode.COMPARE)
                        binding.videoSwipeToolbar.setEnabled(true)
                        // The notification is cancelled by the hash of the task id, so it only
                        // matches a notification that used that same integer id.
                        NotificationManagerCompat.from(activity)
                            .cancel(data.taskId.hashCode())

                        binding.previewContainer.setSources(data.originPath?.toUri(), data.enhancePath?.toUri())
                    }
                }
            }
            2 -> {
                val data = value as Int?
                with(activity){
                    binding.videoSwipeToolbar.setCounter(data)
                    // The toolbar shows LIMIT when the view model reports the enhance_video limit
                    // as reached, and ENABLE otherwise.
                    val state = if (toolViewModel.isLimitReached("enhance_video"))
                        ButtonState.LIMIT
                    else
                        ButtonState.ENABLE
                    binding.videoSwipeToolbar.setState(state)
                    binding.videoSwipeToolbar.setCounter(data)
                }
            }
            3 -> activity.onBackPressed()
            0 -> {
                // A null result or a null savedUri returns early, before the toolbar is disabled.
                val data = (value as SaveImageResult?)?.savedUri ?: return
                with(activity){
                    binding.videoSwipeToolbar.setEnabled(false)

                    com.facebook.appevents.h_2.u(activity, DispatchingLambda(3, activity, data))
                }
            }
            else ->
                if (value as Boolean) {
                    // True starts EnhanceDelayCheck in the activity's lifecycle scope, so it is
                    // cancelled with the activity. False clears the premium flag instead.
                    activity.lifecycleScope.launch(block = EnhanceDelayCheck(activity))
                }
                else {
                    activity.toolViewModel.updatePremium(false)
                }
        }
    }
}
