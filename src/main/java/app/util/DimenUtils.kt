package app.util

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** The app's preferences DataStore: one file for the whole process. */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "snap_edit_store")

object DimenUtils {
    @JvmStatic fun getDataStore(context: Context): DataStore<Preferences> = context.dataStore
    /** [value] dp in pixels, rounded. */
    @JvmStatic fun dp(value: Float): Int = Math.round(graphics.dpToPx(value))
}
