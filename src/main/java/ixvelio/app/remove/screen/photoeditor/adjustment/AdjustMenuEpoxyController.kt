/*
 * Builds one Epoxy cell per entry of items, keyed by its position, with its title, icon and
 * selected flag, and a tap hands that item to callbacks; assigning any of the three properties
 * rebuilds the cells.
 */
package ixvelio.app.remove.screen.photoeditor.adjustment

import android.content.Context
import android.view.View
import com.airbnb.epoxy.EpoxyController
import kotlin.properties.ReadWriteProperty

/**
 * The adjust menu's cells (AdjustItemEpoxyModel), one per adjustment, the selected one tinted; a
 * change of any property rebuilds them (AdjustMenuObserver).
 */
@Suppress("UNCHECKED_CAST")
class AdjustMenuEpoxyController(private val context: Context) : EpoxyController() {
  var items: List<AdjustFilterItem> by AdjustMenuObserver(emptyList<AdjustFilterItem>(), this, 0) as ReadWriteProperty<Any?, List<AdjustFilterItem>>
  var selectedItem: AdjustFilterItem? by AdjustMenuObserver(null, this, 1) as ReadWriteProperty<Any?, AdjustFilterItem?>
  var callbacks: ((AdjustFilterItem) -> Unit)? by AdjustMenuObserver(null, this, 2) as ReadWriteProperty<Any?, ((AdjustFilterItem) -> Unit)?>

  override fun buildModels() = items.forEachIndexed { index, item ->
    add(AdjustItemEpoxyModel().apply {
      // Ids are list positions, so Epoxy pairs cells by index: if the list changes, whatever item
      // now sits in a slot takes over that slot's cell.
      id(index.toLong())
      title = context.getString(item.titleRes)
      assignedProperties.set(0)
      icon = item.iconRes
      // Compared with equals; while selectedItem is null no cell is marked.
      itemSelected = item == selectedItem
      // callbacks is read at tap time, so a tap uses the value set most recently.
      clickListener = View.OnClickListener { callbacks?.invoke(item) }
    })
  }
}
