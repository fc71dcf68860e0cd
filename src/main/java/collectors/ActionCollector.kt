package collectors

import app.fragment.BaseToolActivity
import kotlinx.coroutines.flow.FlowCollector
import pickup.PickupImageState

/**
 * Takes the tool view model's actions to the screen: while a picked image is processed the loading
 * popup shows; once it is done the popup closes and the screen routes to the tool the state names.
 * Other actions are left to the screens.
 */
class ActionCollector(
    private val activity: BaseToolActivity,
    private val kind: Int,
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // A service name (a picked image handed on by applyTool) opens that tool as goToX would.
        if (value is String && activity.isPickingImage) activity.returnService(value)
        if (value !is PickupImageState) return
        when (value) {
            PickupImageState.ProcessingPickImage -> activity.showLoading("")
            PickupImageState.ProcessPickFailed, PickupImageState.ProcessPickCancelled -> activity.dismissLoading()
            else -> {
                activity.dismissLoading()
                activity.handlePickupState(value)
            }
        }
    }
}
