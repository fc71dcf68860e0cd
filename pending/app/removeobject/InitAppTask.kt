/*
 * Touches the application instance, then applies OverlayButton(true) as an edit to the preferences
 * DataStore.
 */
package app.removeobject

import androidx.datastore.preferences.core.edit

import ixvelio.app.remove.IxveLioApplication

internal suspend fun initAppTask() {
    IxveLioApplication.instance
    ContextProvider.get().dataStore.edit(OverlayButton(true))
}
