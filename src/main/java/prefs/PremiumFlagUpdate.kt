package prefs

import androidx.datastore.preferences.core.MutablePreferences
import app.core2.IS_PREMIUM

/** DataStore edit that stores the premium state every premium check reads. */
class PremiumFlagUpdate(private val isPremium: Boolean) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[IS_PREMIUM] = isPremium
    }
}
