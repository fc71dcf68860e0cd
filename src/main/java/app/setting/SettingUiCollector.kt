/*
 * Forwards each `uiState` emission's discount flag and percentage to the main controller; `invoke`
 * suspends while the flow is collected.
 */
package app.setting

import ixvelio.app.remove.screen.setting.SettingActivity

class SettingUiCollector(private val activity: SettingActivity) {

    suspend operator fun invoke() {
        activity.viewModel.uiState
            .collect {
                activity.mainEpoxyController.setDiscountOffer(
                    it.canShowDiscountOffer,
                    it.discountPercentage
                )
            }
    }
}
