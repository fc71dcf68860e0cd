/*
 * Reads the SUPER_ERASE_TOOLTIP_SHOWN entry once from the current data store snapshot and returns
 * it through orFalse().
 */
package app.core2

import app.core.AppContextProvider
import app.editor.util.orFalse
import app.util.dataStore
import kotlinx.coroutines.flow.first

suspend fun readBooleanFlag(): Boolean {
    return AppContextProvider.appContext().dataStore.data.first()[PrefsHelper.SUPER_ERASE_TOOLTIP_SHOWN].orFalse()
}
