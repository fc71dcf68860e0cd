@file:JvmName("StringFormatUtils")

package util

import androidx.datastore.preferences.core.Preferences
import app.core2.PrefsHelper
import com.google.gson.Gson
import ixvelio.app.remove.data.SaveCounter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The two stages through which `SwitchableFlowCollector` reads the stored daily counter: 28 takes
 * the counter's JSON out of the DataStore's preferences, 29 decodes it, into a counter of day 0
 * (all zeros) while none is stored.
 */
suspend fun collectWithMode(collector: FlowCollector<Any?>, mode: Int, source: Flow<Any?>) = source.collect { value ->
    collector.emit(
        when (mode) {
            28 -> (value as Preferences)[PrefsHelper.SAVING_COUNTER]
            else -> (value as String?)?.let { Gson().fromJson(it, SaveCounter::class.java) }
                ?: SaveCounter(0L, 0, 0, 0, 0, 0, 0, 0, 0, 0)
        }
    )
}
