package ixvelio.app.remove.screen.photoeditor.stickers.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import ixvelio.app.remove.screen.photoeditor.stickers.StickerTab

/**
 * One page of stickers per tab. Page 0 is pagerFragment (the restored one after a recreation),
 * kept so the menu can refresh the recent stickers it shows; every pick on any page goes to
 * callback.
 */
class StickerPagerAdapter(
    activity: FragmentActivity,
    private val tabs: List<StickerTab>,
    private val callback: (StickerItem) -> Unit,
) : FragmentStateAdapter(activity) {

    val pagerFragment = (activity.supportFragmentManager.findFragmentByTag("f0") as? StickerPagerFragment ?: StickerPagerFragment()).apply {
        items = tabs.firstOrNull()?.stickers
        itemCallback = callback
    }

    init {
        // Pages restored with the activity (the adapter tags each "f" + position) are shown again
        // instead of new ones, so they get their stickers and the callback back.
        activity.supportFragmentManager.fragments.filterIsInstance<StickerPagerFragment>().forEach { page ->
            val stickers = page.tag?.removePrefix("f")?.toIntOrNull()?.let { tabs.getOrNull(it) }?.stickers ?: return@forEach
            page.items = stickers
            page.itemCallback = callback
            if (page.controller.isInitialized()) page.controller.value.items = stickers
        }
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
