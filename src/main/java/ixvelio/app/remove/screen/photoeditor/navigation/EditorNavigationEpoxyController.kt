/*
 * Builds one model per editor tool, highlighting the one equal to selectedItem.
 */
package ixvelio.app.remove.screen.photoeditor.navigation

import com.airbnb.epoxy.EpoxyController

class EditorNavigationEpoxyController : EpoxyController() {

  var items by EditorNavigationPropertyObserver(emptyList<EditorTool>(), this, 0)
  var selectedItem: EditorTool? by EditorNavigationPropertyObserver(null, this, 1)
  var callbacks: ((EditorTool) -> Unit)? by EditorNavigationPropertyObserver(null, this, 2)

  override fun buildModels() = items.forEach { tool ->
    add(EditorNavigationItemModel().apply {
      id(tool.id)
      item(tool)
      itemSelected(tool == selectedItem)
      clickListener { _ ->
        if (selectedItem == tool) return@clickListener
        callbacks?.invoke(tool)
      }
    })
  }
}
