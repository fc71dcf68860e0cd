package ixvelio.app.remove.screen.photoeditor.text

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.google.android.material.tabs.TabLayoutMediator
import ixvelio.app.remove.screen.photoeditor.text.TextMenuBinding
import app.dispatch.DispatchLambda
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.layer.editor.TextStyleBuilder
import ixvelio.app.remove.screen.photoeditor.text.pager.TextItemPagerAdapter
import textmenu.TextListener
import textmenu.TextMenu
import textmenu.TextTab
import textmenu.TextTabItem
import textmenu.TextTabSelectedListener
import ui.setupTab
import app.editor.util.orFalse

class TextMenuView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {
    private val binding = TextMenuBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.view_editor_text_menu, this, true)
    )

    private var menu: TextMenu? = null
    /**
     * Indexes tabs by pager position, so it needs a menu with tabs; with none, the index is out of
     * range.
     */
    private val currentTab get() = tabs[binding.viewPager.currentItem]
    private lateinit var adapter: TextItemPagerAdapter
    private val defaultTabIndex = 1
    private val maxRecentItems = 20
    private val recentItems = arrayListOf<TextStyleBuilder>()
    private val tabSelectedListener = TextTabSelectedListener()
    internal var textListener: TextListener? = null

    fun setTextListener(listener: TextListener) {
        textListener = listener
    }

    fun setTextMenu(menu: TextMenu) {
        // Only the first menu is applied; later calls are ignored, so the recent list is seeded
        // once.
        if (this.menu != null) return
        this.menu = menu
        binding.run {
            tabLayout.apply {
                removeAllTabs()
                tabs.forEach { item ->
                    addTab(newTab().apply {
                        text = item.title
                    })
                }

                // Removing before adding keeps the listener registered once.
                removeOnTabSelectedListener(tabSelectedListener)
                addOnTabSelectedListener(tabSelectedListener)

                // Selects the second tab; getTabAt returns null when there are fewer than two
                // tabs, and then nothing is selected.
                getTabAt(defaultTabIndex)?.select()
            }

            setupViewPager(tabs)

            TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                tab.text = tabs[position].title
                setupTab(tab, 0)
            }.attach()

            // Seed the recent list from the recent tab's items
            tabs.firstOrNull { it == TextTab }?.let {
                recentItems.addAll(it.items)
            }
        }
    }

    private fun setupViewPager(tabs: List<TextTabItem>) {
        // Throws ClassCastException unless the view's context is a FragmentActivity.
        adapter = TextItemPagerAdapter(context as FragmentActivity, tabs, DispatchLambda(this, 22))
        binding.viewPager.adapter = adapter
        // Not smooth: the menu has no size yet, and a smooth scroll stopped on the recent page while
        // the pager counted the colour page as current (so a tap on its tab did nothing).
        binding.viewPager.setCurrentItem(defaultTabIndex, false)
    }

    private val tabs get() = menu?.tabs.orEmpty()

    fun addRecentItem(builder: TextStyleBuilder) {
        // Nothing is recorded while the recent tab itself is shown.
        if ((currentTab == TextTab).orFalse()) return
        // Most recently used style goes first
        recentItems.apply {
            // Removing first moves a reused style to the front instead of listing it twice, as
            // matched by equals.
            remove(builder)

            // The check runs before the insert: at 20 entries one is dropped, so the add keeps the
            // list at 20.
            if (size >= maxRecentItems) {
                remove(last())
            }
        }.add(0, builder)

        // The fragment and controller share the recentItems instance; assigning controller.items
        // is what triggers the rebuild.
        adapter.firstFragment.run {
            items = recentItems
            controller.items = recentItems
        }
    }
}
