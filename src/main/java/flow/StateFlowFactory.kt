package flow

import kotlinx.coroutines.flow.MutableStateFlow

/** MutableStateFlow's factory under the name the Java view models call. */
object StateFlowFactory {
    @JvmStatic
    fun <T> create(value: T): MutableStateFlow<T> = MutableStateFlow(value)
}
