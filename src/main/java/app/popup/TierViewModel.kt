package app.popup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.AppContextProvider
import app.core2.IS_PREMIUM
import app.util.dataStore
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/** SelectTierSheet's state: whether the stored premium flag is set (false until it is read). */
class TierViewModel : ViewModel() {
    val state: StateFlow<Boolean> = AppContextProvider.getApplication().dataStore.data
        .map { it[IS_PREMIUM] ?: false }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)
}
