/*
 * A sticker picker made of a tab strip in rv_tab and a ViewPager2 with one page per tab, kept in
 * sync both ways. bindTabs must run first, as it creates the pager adapter that addRecentSticker
 * later uses. Picked stickers are moved to the front of an in-memory recent list, which is pushed
 * into the pager fragment, and are then reported to stickerListener.
 */
package ixvelio.app.remove.screen.photoeditor.stickers

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.epoxy.EpoxyRecyclerView
import app.editor.util.orFalse
import kotlin.math.min
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.photoeditor.stickers.pager.StickerItem
import ixvelio.app.remove.screen.photoeditor.stickers.pager.StickerPagerAdapter
import viewbinding.StickerMenuBinding
import androidx.viewbinding.ViewBindings

class StickerMenuView(
  context: Context, attrs: AttributeSet?
) : ConstraintLayout(
    context, attrs, 0
) {

  val binding: StickerMenuBinding

  init {
    LayoutInflater.from(context).inflate(R.layout.view_editor_stickers_menu, this)
    // Tracks the id reported when a required child view is missing
    var missingId = R.id.divider
    // Each lookup runs only if the previous one succeeded, so missingId ends on the first absent
    // view.
    val divider = ViewBindings.findChildViewById<View>(this, R.id.divider)
    var rvTab: EpoxyRecyclerView? = null
    var stickerViewpager: ViewPager2? = null
    if (divider != null) {
      missingId = R.id.rv_tab
      rvTab = ViewBindings.findChildViewById(this, R.id.rv_tab) as EpoxyRecyclerView?
      if (rvTab != null) {
        missingId = R.id.sticker_viewpager
        stickerViewpager = ViewBindings.findChildViewById(this, R.id.sticker_viewpager) as ViewPager2?
      }
    }
    if (divider == null || rvTab == null || stickerViewpager == null) {
      throw NullPointerException(
          "Missing required view with ID: " + resources.getResourceName(missingId)
      )
    }
    binding = StickerMenuBinding(this, divider, rvTab, stickerViewpager, 18)
  }

  /**
   * Starting page index; bindTabs clamps it to the last tab.
   */
  var tabIndex = 1

  val maxRecentStickers = 20
  val recentStickers = arrayListOf<StickerItem>()

  private val tabController by lazy {
    StickerTabEpoxyController()
  }

  init {
    binding.rvTab.apply {
      setController(tabController)
      setItemSpacingDp(8)
    }
    // Swiping the pager moves the tab highlight, and tapping a tab sets the pager page, which in
    // turn reports back through onPageSelected.
    binding.stickerViewpager.registerOnPageChangeCallback(DispatchSelectedPageChange(this))
    tabController.callbacks = { _, position -> binding.stickerViewpager.currentItem = position }
  }

  var tabs: StickerTabList? = null

  @JvmField
  var stickerListener: StickerListener? = null

  lateinit var adapter: StickerPagerAdapter

  private val currentTab: StickerTab?
    get() = tabController.selectedItem

  private fun tabList(): List<StickerTab> {
    return tabs?.tabs ?: emptyList()
  }

  fun setStickerListener(listener: StickerListener) {
    stickerListener = listener
  }

  fun bindTabs(stickerTabs: StickerTabList) {
    // Only the first call has any effect; later tab lists are ignored.
    if (tabs != null) return
    tabs = stickerTabs
    // At least one tab is needed. With 3 tabs the index stays 1, with 1 tab it drops to 0, and
    // with none it becomes -1, so the lookup below throws.
    tabIndex = min(tabIndex, tabList().size - 1)
    tabController.items = tabList()
    tabController.selectedItem = tabList()[tabIndex]

    adapter = StickerPagerAdapter(
        context as FragmentActivity, tabList()
    ) { sticker ->
      addRecentSticker(sticker)
      stickerListener?.onStickerSelected(sticker)
    }
    binding.stickerViewpager.adapter = adapter
    binding.stickerViewpager.setCurrentItem(tabIndex, false)
    // Seed the recent list from the recent tab, if present
    tabList().find { it == RecentStickerTab.tab }?.let {
      recentStickers.addAll(it.stickers)
    }
  }

  private fun addRecentSticker(sticker: StickerItem) {
    // While the recent tab is shown, picks leave the recent list as it is.
    if (currentTab?.let { it == RecentStickerTab.tab }.orFalse()) return
    val items = recentStickers
    // Removing an equal entry first moves a repeated sticker to the front instead of listing it
    // twice.
    items.remove(sticker)
    // The cap is checked before adding. At 20 items the last one is dropped first, so the list
    // stays at 20.
    if (items.size >= maxRecentStickers) {
      items.remove(items.last())
    }
    items.add(0, sticker)
    adapter.pagerFragment.apply {
      this.items = items
      controller.value.items = items
    }
  }

  private class DispatchSelectedPageChange(val view: StickerMenuView) :
      ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
      // Positions beyond the tab list are ignored.
      val tab = view.tabList().getOrNull(position) ?: return
      view.tabController.selectedItem = tab
      view.binding.rvTab.smoothScrollToPosition(position)
    }
  }
}
