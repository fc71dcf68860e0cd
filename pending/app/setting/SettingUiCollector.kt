package app.setting

import rk.collectFlow
import ixvelio.app.remove.screen.setting.SettingActivity

class SettingUiCollector(private val activity: SettingActivity) {

    suspend operator fun invoke() {
        activity.viewModel.uiState
            .collectFlow {
                // Every uiState emission pushes the discount flag and percentage.
                activity.mainEpoxyController.setDiscountOffer(
                    it.canShowDiscountOffer,
                    it.discountPercentage
                )
            }
    }
}
