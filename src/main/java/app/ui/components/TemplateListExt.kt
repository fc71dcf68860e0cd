package app.ui.components

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Hands each value of the flow to [collector] while [owner] is at least created. */
@Suppress("DEPRECATION")
fun <T> Flow<T>.launchWhenCreated(owner: LifecycleOwner, collector: (Any?) -> Unit): Job =
    owner.lifecycleScope.launchWhenCreated { collect { collector(it) } }

/** [setDebouncedClickListener] in call form: [listener] gets the clicked view. */
fun setDebouncedClickListener(view: View, listener: (Any?) -> Unit) = view.setDebouncedClickListener { listener(it) }
