package ixvelio.app.remove.melvovan.screen.editor.addtext

import android.os.Bundle
import ixvelio.app.remove.melvovan.screen.editor.common.TextItem

/**
 * The layer editor's settings for the dialog, kept in its arguments: a new text, and the text
 * layer's item to edit ("text_style", which the dialog opens on: its text and style).
 */
var AddTextDialogFragment.isNewText: Boolean
    get() = arguments?.getBoolean("is_new_text") ?: false
    set(value) {
        arguments = (arguments ?: Bundle()).apply { putBoolean("is_new_text", value) }
    }

var AddTextDialogFragment.textItem: TextItem?
    @Suppress("DEPRECATION")
    get() = arguments?.getParcelable("text_style")
    set(value) {
        arguments = (arguments ?: Bundle()).apply { putParcelable("text_style", value) }
    }
