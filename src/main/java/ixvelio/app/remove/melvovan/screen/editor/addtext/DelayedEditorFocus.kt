package ixvelio.app.remove.melvovan.screen.editor.addtext

import keyboard.KeyboardHelpers
import kotlinx.coroutines.delay

// Waits briefly, then enables the text field, focuses it and shows the keyboard
suspend fun AddTextDialogFragment.delayedEditorFocus() {
    // Suspends for 500 ms without blocking the thread. If the calling coroutine is cancelled
    // during the wait, the field is left unchanged.
    delay(500L)
    editText.apply {
        // A disabled view cannot take focus, so the field is enabled before focus is requested.
        isEnabled = true
        requestFocus()
        KeyboardHelpers.showKeyboard(this)
    }
}
