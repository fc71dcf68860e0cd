package textmenu

import com.google.android.material.tabs.TabLayout
import ixvelio.app.remove.customview.layer.editor.TextStyleBuilder

/** The text menu's tabs, in display order. */
class TextMenu(@JvmField val tabs: List<TextTabItem>)

/** One tab of text styles. */
open class TextTabItem(@JvmField val title: String, @JvmField val items: List<TextStyleBuilder>)

/** The recently used styles tab, which the menu fills itself. */
object TextTab : TextTabItem("Recent", emptyList())

/** Told which text style the user picked in TextMenuView. */
interface TextListener {
    fun onTextSelected(item: TextStyleBuilder) {}
}

/** Tab clicks need no handling of their own: the pager, joined by TabLayoutMediator, follows them. */
class TextTabSelectedListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) = Unit
    override fun onTabUnselected(tab: TabLayout.Tab) = Unit
    override fun onTabReselected(tab: TabLayout.Tab) = Unit
}
