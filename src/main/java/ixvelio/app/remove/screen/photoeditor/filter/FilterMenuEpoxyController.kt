/*
 * Builds the filter strip as Epoxy models, with one none-filter or filter model per item and a
 * spacer between neighbours; changing items, uris, selectedItem or callbacks triggers a rebuild. A
 * click toggles the item's intensity bar, makes it the selection and reports it to callbacks with
 * whether it differs from the previous selection.
 */
package ixvelio.app.remove.screen.photoeditor.filter

import android.net.Uri
import com.airbnb.epoxy.EpoxyController
import filterutils.isNoneFilter
import ixvelio.app.remove.screen.removebg.editbackground.Space8dpModel
import kotlin.properties.Delegates

class FilterMenuEpoxyController : EpoxyController() {
  // Every change rebuilds the models
  var items: List<FilterItem> by Delegates.observable<List<FilterItem>>(emptyList()) { _, _, _ -> requestModelBuild() }
  var uris: List<Uri?>? by Delegates.observable<List<Uri?>?>(null) { _, _, _ -> requestModelBuild() }
  var selectedItem: FilterItem? by Delegates.observable<FilterItem?>(null) { _, _, _ -> requestModelBuild() }
  var callbacks: ((FilterItem, Boolean) -> Unit)? by Delegates.observable<((FilterItem, Boolean) -> Unit)?>(null) { _, _, _ -> requestModelBuild() }

  override fun buildModels() {
    items.forEachIndexed { index, item ->
      if (item.isNoneFilter()) {
        filterNoneView(item)
      } else {
        filterView(item, index)
      }
      // There is no spacer after the last item, so three items get two spacers, with ids taken
      // from the first two.
      if (index < items.size - 1) {
        Space8dpModel()
          .id("space_${item.id}")
          .also { add(it) }
      }
    }
  }

  private fun filterNoneView(item: FilterItem) {
    FilterNoneModel_()
      .id(item.id)
      .onClick { _, _, _, _ ->
        onItemClick(item)
      }
      .also { add(it) }
  }

  private fun filterView(item: FilterItem, index: Int) {
    val isSelected = item == selectedItem
    val showIntensityBar = isSelected && item.intensityRange != null && item.showIntensity
    val uri = getUri(index)
    FilterItemModel_()
      .id(item.id)
      .filter(item)
      .uri(uri)
      .isSelected(isSelected)
      .showIntensityBar(showIntensityBar)
      .onClick { _, _, _, _ ->
        onItemClick(item)
      }
      .also { add(it) }
  }

  private fun getUri(index: Int): Uri? {
    // uris may be null or shorter than items, and any position past its end gets no image.
    if (index >= (uris ?: emptyList()).size) {
      return null
    }
    return uris?.get(index)
  }

  private fun onItemClick(item: FilterItem) {
    // Clicking the already selected none filter again does nothing and fires no callback.
    if (item == selectedItem && item.isNoneFilter()) return
    toggleSetting(item)
    // This is computed before selectedItem changes, so a repeat click reports false.
    val isNewFilter = item != selectedItem
    selectedItem = item
    callbacks?.invoke(item, isNewFilter)
  }

  /**
   * A repeat click flips the bar only for items that have a range, while a newly picked item
   * always shows it.
   */
  private fun toggleSetting(item: FilterItem) {
    if (selectedItem == item) {
      if (item.intensityRange != null) {
        item.showIntensity = !item.showIntensity
      }
    } else {
      item.showIntensity = true
    }
  }
}
