package ui

import android.view.View
import app.ui.components.setDebouncedClickListener as debounced

/** A click listener that drops a click coming right after the one before (app.ui.components). */
fun View.setDebouncedClickListener(onClick: (View) -> Unit) = debounced(onClick)
