/*
 * Hosts a tab row above a filter list. setFilterMenu fills the tabs and seeds the recent list, and
 * picking a tab hands that tab's filters, with preview URIs matched by id, to the Epoxy
 * controller. Clicks come back through the controller callback, which records the item as recent
 * and forwards it to the listener. The selection can be read back as a FilterState or restored
 * from one.
 */
package ixvelio.app.remove.screen.photoeditor.filter

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.google.android.material.tabs.TabLayout
import app.editor.util.orFalse
import filterutils.isNoneFilter
import filterutils.isRecentTab
import ixvelio.app.remove.databinding.ViewEditorFilterMenuBinding
import ui.styleTab

class FilterMenuView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {
  private var filterMenu: FilterMenu? = null
  private var filterListener: FilterListener? = null
  /**
   * This is the tab shown when no state is given, and setFilterMenu clamps it to the last tab.
   */
  private var defaultTabIndex: Int = 1
  private val maxRecentFilters = 20
  private var currentTabIndex = -1
  private val recentFilters = arrayListOf<FilterItem>()
  private var filterUris: Map<String, Uri> = mapOf()
  private val controllerLazy = lazy {
    FilterMenuEpoxyController().apply {
      // Each click first updates the recent list, then forwards the item and its isNew flag to the
      // listener.
      callbacks = { item, isNew -> updateRecentFilters(item); filterListener?.onFilterSelected(item, isNew) }
    }
  }
  private val epoxyController get() = controllerLazy.value
  /**
   * This needs a selected tab, since currentTabIndex starts at -1 and is set only in
   * onTabSelected.
   */
  private val currentTab get() = getTabs()[currentTabIndex]

  private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
      val tabIndex = tab.position
      currentTabIndex = tabIndex
      setFilterItems(getTabs()[tabIndex].filters)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }
  }

  private val binding = ViewEditorFilterMenuBinding.inflate(LayoutInflater.from(context), this)

  init {
    orientation = VERTICAL
    binding.rvFilter.setController(epoxyController)
  }

  // Keeps the recent list ordered by last use, right after its first entry
  private fun updateRecentFilters(item: FilterItem) {
    // Clicks made inside the recent tab, and none-filter picks, leave the list alone.
    if (!currentTab.isRecentTab().orFalse() && !item.isNoneFilter()) {
      recentFilters.remove(item)
      if (recentFilters.size > maxRecentFilters) {
        recentFilters.removeAt(recentFilters.lastIndex)
      }
      // Index 1 keeps entry 0 in place; for example, [a, b, c] with c picked becomes [a, c, b].
      recentFilters.add(1, item)
    }
  }

  private fun getTabs(): List<FilterTab> {
    return filterMenu?.tabs ?: emptyList()
  }

  private fun setFilterState(state: FilterState) {
    val tabIndex = getTabs().indexOfFirst {
      it.tabId == state.filterTabId
    }
    val tab = binding.rvTab.getTabAt(tabIndex)
    tab?.select()
    val tabItem = getTabs()[tabIndex]
    val items = tabItem.filters
    // The filter takes the saved intensity before it becomes the selection, so the rebuild shows
    // that value.
    val item = items.find { it.id == state.filterId }
    item?.updateIntensity(state.filterValue)
    epoxyController.selectedItem = item
  }

  fun selectFilterState(state: FilterState?) {
    if (state == null) {
      val tab = binding.rvTab.getTabAt(defaultTabIndex)
      tab?.select()
      // Without a state, the default tab's none filter is selected.
      epoxyController.selectedItem = getTabs()[defaultTabIndex].filters.find { it.isNoneFilter() }
    } else {
      setFilterState(state)
    }
  }

  fun setFilterItems(items: List<FilterItem>) {
    epoxyController.items = items
    val keys = items.map { it.id }
    // URIs are looked up by filter id; ids with no URI get null, so positions stay aligned with items.
    epoxyController.uris = keys.map { filterUris[it] }
  }

  fun getAllFilters(): List<FilterItem> {
    // Using a set drops filters that appear in several non-recent tabs, and first-seen order is
    // kept.
    val filters = mutableSetOf<FilterItem>()
    filters.addAll(
      getTabs()
        .filter { !it.isRecentTab() }
        .map { it.filters }
        .flatten()
    )
    return filters.toList()
  }

  fun getFilter(): FilterItem? {
    return epoxyController.selectedItem
  }

  fun getFilterState(): FilterState? {
    val item = epoxyController.selectedItem ?: return null
    val tabName = currentTab.tabId
    val intensity = item.intensity
    val key = item.id
    return FilterState(tabName, key, intensity)
  }

  fun setFilterListener(listener: FilterListener) {
    this.filterListener = listener
  }

  fun setFilterMenu(menu: FilterMenu) {
    this.filterMenu = menu
    // For example, the default index 1 becomes 0 with one tab, and with no tabs it is min(1,
    // max(-1, 0)) = 0.
    this.defaultTabIndex = minOf(this.defaultTabIndex, maxOf(getTabs().size - 1, 0))
    binding.rvTab.removeAllTabs()
    getTabs().forEach {
      val tab = binding.rvTab.newTab()
      tab.setText(it.titleRes)
      styleTab(tab, 0)
      binding.rvTab.addTab(tab)
    }
    // Removing the listener before adding it keeps repeated setFilterMenu calls from registering
    // it twice.
    binding.rvTab.removeOnTabSelectedListener(tabSelectedListener)
    binding.rvTab.addOnTabSelectedListener(tabSelectedListener)
    // A previously selected tab stays selected; otherwise the default tab is chosen.
    binding.rvTab.getTabAt(if (currentTabIndex >= 0) currentTabIndex else defaultTabIndex)?.select()
    recentFilters.clear()
    val recentTab = getTabs().firstOrNull {
      it.isRecentTab()
    }
    recentFilters.addAll(recentTab?.filters ?: emptyList())
  }

  fun setFilterUris(uris: Map<String, Uri>) {
    this.filterUris = uris
    // The current items are set again so that their URIs are looked up in the new map.
    this.setFilterItems(epoxyController.items)
  }
}
