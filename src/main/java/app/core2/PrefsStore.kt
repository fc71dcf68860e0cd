@file:JvmName("PrefsStore")

package app.core2

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import app.core.AppContextProvider
import app.util.dataStore
import com.google.gson.Gson
import ixvelio.app.remove.data.SaveCounter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

/** The stored premium state that every premium check of the app reads. */
val IS_PREMIUM = booleanPreferencesKey("is_premium")

/** Blocks until the DataStore answers; no stored state reads as not premium. */
fun readPremium(): Boolean = runBlocking {
    AppContextProvider.getApplication().dataStore.data.first()[IS_PREMIUM] ?: false
}

/** The stored daily counter, decoded from its JSON; null while none is stored. */
fun saveCounterFlow(): Flow<SaveCounter?> = AppContextProvider.getApplication().dataStore.data.map { prefs ->
    prefs[PrefsHelper.SAVING_COUNTER]?.let { Gson().fromJson(it, SaveCounter::class.java) }
}

suspend fun storeSaveCounter(counter: SaveCounter) {
    AppContextProvider.getApplication().dataStore.edit { it[PrefsHelper.SAVING_COUNTER] = Gson().toJson(counter) }
}

suspend fun storeSuperEraseEnabled(enabled: Boolean) {
    AppContextProvider.getApplication().dataStore.edit { it[PrefsHelper.SUPER_ERASE_ENABLED] = enabled }
}

/** The stored premium state, as the settings screen reads it from the DataStore. */
fun androidx.datastore.preferences.core.Preferences.isPremium(): Boolean = this[IS_PREMIUM] == true

/** The plan of the last purchase, which SubscriptionViewModel keeps under "PRODUCT_ID". */
val androidx.datastore.preferences.core.Preferences.productId: String
    get() = PrefsHelper.getStringPref(AppContextProvider.getApplication(), "PRODUCT_ID").orEmpty()
