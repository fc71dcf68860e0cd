/*
 * Reads one value from the data store that DimenUtils returns for the app context, mapped by
 * MappedFlow.
 */
package app.core2

import app.core.AppContextProvider
import app.flow.MappedFlow
import app.util.DimenUtils
import kotlinx.coroutines.flow.first

suspend fun loadData(): Any? {
    val x = DimenUtils.dataStore(AppContextProvider.appContext())
    val data = x.data
    val map = MappedFlow(data, 26)
    // first() stops collecting after one value.
    val l = map.first()
    return l
}
