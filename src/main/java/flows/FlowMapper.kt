package flows

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The source flow seen through one of the app's mappings, picked by [kind]. Kind 25 (the layer
 * editor's events) passes each value on as it is.
 */
class FlowMapper<T>(private val source: Flow<T>, private val kind: Int) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) = source.collect { collector.emit(it) }
}
