package app.ui.components

import android.os.SystemClock
import android.view.View

/** Clicks closer together than this to the previous accepted click are dropped. */
private const val DEBOUNCE_INTERVAL_MS = 600L

/**
 * Sets a click listener that ignores a click coming within [DEBOUNCE_INTERVAL_MS] of the previous
 * one it accepted, so a double tap opens a screen or starts a save only once.
 */
fun View.setDebouncedClickListener(onClick: (View) -> Unit) {
    var lastClickAt = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (lastClickAt != 0L && now - lastClickAt < DEBOUNCE_INTERVAL_MS) {
            return@setOnClickListener
        }
        lastClickAt = now
        onClick(view)
    }
}
