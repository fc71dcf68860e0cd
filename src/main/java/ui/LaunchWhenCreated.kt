package ui

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Collects [flow] in [owner]'s scope once it is created, until it is destroyed. */
fun <T> launchWhenCreated(flow: Flow<T>, owner: LifecycleOwner, action: suspend (T) -> Unit) {
    owner.lifecycleScope.launch { flow.collect { action(it) } }
}
