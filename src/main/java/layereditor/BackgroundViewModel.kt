package layereditor

import android.net.Uri
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The layer editor's background state: the picture or colour chosen for the canvas background
 * (the background menu and the gallery pick set it; the editor applies each new value).
 */
class BackgroundViewModel : ViewModel() {
    sealed interface EditorState
    data class BackgroundImage(val uri: Uri) : EditorState
    data class BackgroundColor(val color: Int) : EditorState

    private val state = MutableStateFlow<EditorState?>(null)
    val editorState: StateFlow<EditorState?> = state.asStateFlow()

    fun setBackground(uri: Uri) { state.value = BackgroundImage(uri) }

    fun setColor(color: Int) { state.value = BackgroundColor(color) }
}
