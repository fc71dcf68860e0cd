/*
 * Moves a ViewPager2 to the page whose index matches the selected tab, animated only when
 * smoothScroll is true. Unselect and reselect events are ignored.
 */
package beldevo;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class ViewPagerTabListener implements TabLayout.OnTabSelectedListener {
    public final ViewPager2 viewPager;
    public final boolean smoothScroll;

    public ViewPagerTabListener(ViewPager2 viewPager2, boolean smoothScroll) {
        this.viewPager = viewPager2;
        this.smoothScroll = smoothScroll;
    }

    @Override // beldevo.TabSelectionCallback
    public void onTabSelected(TabLayout.Tab tabLayoutTab) {
        this.viewPager.setCurrentItem(tabLayoutTab.getPosition(), this.smoothScroll);
    }

    @Override // beldevo.TabSelectionCallback
    public void onTabUnselected(TabLayout.Tab tabLayoutTab) {
    }

    @Override // beldevo.TabSelectionCallback
    public void onTabReselected(TabLayout.Tab tabLayoutTab) {
    }
}
