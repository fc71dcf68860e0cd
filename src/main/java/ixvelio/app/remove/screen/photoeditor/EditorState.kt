package ixvelio.app.remove.screen.photoeditor

import android.net.Uri
import app.photoeditor.state.EditorStateHolder
import ixvelio.app.remove.screen.photoeditor.navigation.EditorTool

/**
 * One entry of the editor's undo/redo history: the tool shown, the image it works on and that
 * tool's own state (null when the tool has none yet).
 */
data class EditorState(
    val tool: EditorTool,
    val uri: Uri,
    val state: EditorStateHolder? = null,
)
