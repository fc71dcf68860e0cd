/*
 * Streams the super-erase setting from the app data store into the view model, treating a missing
 * key as false.
 */
package app.removeobject

import app.core.AppContextProvider
import app.core2.PrefsHelper
import app.util.dataStore
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

// Collects the mapped data store values into the view model.
internal suspend fun loadSessionData(viewModel: RemoveObjectViewModel) {
    val data = AppContextProvider.getContext().dataStore.data
    // distinctUntilChanged skips repeated values, and collectLatest cancels an unfinished update
    // when a newer value arrives.
    data.map { it[PrefsHelper.SUPER_ERASE_ENABLED] ?: false }.distinctUntilChanged().collectLatest(ProcessingFlagUpdater(viewModel, null) as suspend (Boolean) -> Unit)
}
