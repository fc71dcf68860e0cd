package util

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.components.setDebouncedClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import viewscope.getOrCreateViewScope
import java.io.File

/** Collects this flow while [owner] is at least STARTED, handing each value to [collector]. */
fun <T> Flow<T>.collectFlow(owner: LifecycleOwner, collector: (T) -> Any?) =
    collectOnLifecycle(owner, Lifecycle.State.STARTED, collector)

/** Collects this flow in [owner]'s scope while it is at least [state]. */
fun <T> Flow<T>.collectOnLifecycle(owner: LifecycleOwner, state: Lifecycle.State, collector: (T) -> Any?) =
    owner.lifecycleScope.launch { owner.repeatOnLifecycle(state) { collect { collector(it) } } }

/** Whether a file exists at this path. */
fun String.fileExists(): Boolean = File(this).exists()

/** A click listener that ignores taps following too closely on one another. */
fun View.setOnSingleClickListener(listener: (View) -> Any?) = setDebouncedClickListener { listener(it) }

/** The view's own coroutine scope, cancelled when it is detached. */
fun View.viewScope(): CoroutineScope = getOrCreateViewScope()
