package ixvelio.app.remove.screen.photoeditor.stickers.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import ixvelio.app.remove.screen.photoeditor.stickers.StickerTab

/**
 * One page of stickers per tab. Page 0 is pagerFragment, kept so the menu can refresh the recent
 * stickers it shows; every pick on any page goes to callback.
 */
class StickerPagerAdapter(
    activity: FragmentActivity,
    private val tabs: List<StickerTab>,
    private val callback: (StickerItem) -> Unit,
) : FragmentStateAdapter(activity) {

    val pagerFragment = StickerPagerFragment().apply {
        items = tabs.firstOrNull()?.stickers
        itemCallback = callback
    }

    override fun createFragment(position: Int): Fragment {
        if (position == 0) return pagerFragment
        return StickerPagerFragment().apply {
            items = tabs[position].stickers
            itemCallback = callback
        }
    }

    override fun getItemCount(): Int = tabs.size
}
