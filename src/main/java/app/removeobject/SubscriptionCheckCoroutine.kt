/*
 * Stores the opposite of the current super-erase setting, toggling it.
 */
package app.removeobject

import app.core2.PrefsHelper
import app.core2.storeSuperEraseEnabled

internal suspend fun RemoveObjectViewModel.checkSubscription() {
    val shouldEnable = !uiState.value.isSuperEraseEnabled

    storeSuperEraseEnabled(shouldEnable)
}
