package app.ui.components

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Collects the flow in [owner]'s scope once it is created, until it is destroyed. */
fun <T> Flow<T>.launchWhenCreated(owner: LifecycleOwner, action: suspend (T) -> Unit) {
    owner.lifecycleScope.launch { collect { action(it) } }
}
