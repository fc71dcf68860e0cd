/*
 * A horizontal Epoxy list of editor tools: setTools feeds the items to an internal controller,
 * tool marks the highlighted one, and a tap on another tool reaches listener.onToolSelected.
 */
package ixvelio.app.remove.screen.photoeditor.navigation

import android.content.Context
import android.util.AttributeSet
import com.airbnb.epoxy.EpoxyRecyclerView
import app.editor.util.orFalse
import app.work.isCropTool

class EditorMainBottomNavigationView(
  context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : EpoxyRecyclerView(
    context, attrs, defStyleAttr
) {

  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

  private val menuController by lazy {
    EditorNavigationEpoxyController()
  }

  var listener: ToolSelectListener? = null

  init {
    setController(menuController)
    // The listener is read at click time, so it can be assigned after construction.
    menuController.callbacks = { listener?.onToolSelected(it) }
  }

  var tool: EditorTool? = null
    set(value) {
      // A crop tool is ignored, so both the stored tool and the highlight keep their previous
      // value.
      if (value?.isCropTool.orFalse()) return
      field = value
      menuController.selectedItem = value
    }

  fun setTools(items: List<EditorTool>) {
    menuController.items = items
  }
}
