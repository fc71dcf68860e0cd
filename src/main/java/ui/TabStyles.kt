package ui

import android.graphics.Typeface
import android.widget.TextView
import androidx.core.view.children
import com.google.android.material.tabs.TabLayout

/**
 * Gives a menu tab its label style: not all caps, and bold for style 1 (regular otherwise).
 * Call after the tab's text is set.
 */
fun styleTab(tab: TabLayout.Tab, style: Int) {
    tab.view.children.filterIsInstance<TextView>().forEach {
        it.isAllCaps = false
        it.setTypeface(it.typeface, if (style == 1) Typeface.BOLD else Typeface.NORMAL)
    }
}

/** The same styling for tabs a TabLayoutMediator creates. */
fun setupTab(tab: TabLayout.Tab, style: Int) = styleTab(tab, style)
