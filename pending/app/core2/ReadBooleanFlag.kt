package app.core2

import app.core.AppContextProvider
import app.editor.util.orFalse
import app.util.DimenUtils
import kotlinx.coroutines.flow.first

suspend fun readBooleanFlag(): Boolean {
    // Reads one snapshot; the key lookup is null when the key was never written.
    return DimenUtils.dataStore(AppContextProvider.appContext()).data.first()[TOOLTIP_SHOWN_KEY].orFalse()
}
