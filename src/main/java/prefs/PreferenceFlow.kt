package prefs

import androidx.datastore.preferences.core.Preferences
import app.core2.PrefsHelper
import com.google.gson.Gson
import ixvelio.app.remove.data.SaveCounter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * One mapping stage over the DataStore data that loads the daily save counter. Stage 1 takes the
 * stored Preferences to the counter's JSON (null while none is stored); stage 0 decodes that JSON
 * to a SaveCounter (null for no JSON).
 */
class PreferenceFlow(private val source: Flow<*>, private val stage: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect { value ->
            val mapped: Any? = when (stage) {
                1 -> (value as Preferences)[PrefsHelper.SAVING_COUNTER]
                else -> (value as String?)?.let { Gson().fromJson(it, SaveCounter::class.java) }
            }
            collector.emit(mapped)
        }
    }
}
