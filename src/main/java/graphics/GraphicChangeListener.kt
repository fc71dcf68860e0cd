package graphics

import app.photoeditor.state.EditorStateHolder

/**
 * Told the editor state after each sticker or text graphic is added or removed (EditorGraphicView),
 * so the host can record it as the current state.
 */
interface GraphicChangeListener {
    fun applyEditorState(currentState: EditorStateHolder)
}
