/*
 * Records in the app DataStore that the super-erase tooltip was shown, suspending until the edit
 * is committed.
 */
package app.removeobject

import androidx.datastore.preferences.core.edit
import app.core.AppContextProvider
import app.core2.PrefsHelper
import app.util.dataStore

internal suspend fun appInitCoroutine() {

    val appContext = AppContextProvider.getContext()
    appContext.dataStore.edit { prefs ->
        prefs[PrefsHelper.SUPER_ERASE_TOOLTIP_SHOWN] = true
    }
}
