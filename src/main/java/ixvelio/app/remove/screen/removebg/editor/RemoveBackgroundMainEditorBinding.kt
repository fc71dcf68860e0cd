package ixvelio.app.remove.screen.removebg.editor

import databinding.ActivityRemoveBackgroundEditorBinding
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.SaveButton

/**
 * The main editor fragment's views: the cut-out editor layout ([editor]), its brush panel
 * ([toolPanel], the RemoveBackgroundEditorView) and the save button ([closeButton], the
 * SaveButton around the done text).
 */
class RemoveBackgroundMainEditorBinding(val editor: ActivityRemoveBackgroundEditorBinding) {
    val root get() = editor.root
    val toolPanel get() = editor.editorView
    val closeButton: SaveButton = editor.root.findViewById(R.id.closeButton)
}
