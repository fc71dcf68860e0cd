/*
 * Rebuilds a TabLayout's tabs from an adapter's item count and then lines the selected tab up with
 * the pager's current page. attach calls l on the tab layout, creates one tab per item, lets the
 * TextMenuView held by the adapter bind it, and adds it. When adapterCore is null, only the first
 * call runs.
 */
package beldevo;

import androidx.recyclerview.widget.c1_2;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import textmenu.ServiceClickHandler;

import ixvelio.app.remove.screen.photoeditor.text.TextMenuView;

public final class TabPagerMediator {
    public final ServiceClickHandler adapter;
    public c1_2 adapterCore;
    public boolean isAttached = false;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    public TabPagerMediator(TabLayout tabLayout, ViewPager2 viewPager2, ServiceClickHandler tabConfiguration) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager2;
        this.adapter = tabConfiguration;
    }

    public void attach() {
        this.tabLayout.l();
        c1_2 adapterCore = this.adapterCore;
        if (adapterCore != null) {
            int itemCount = adapterCore.getItemCount();
            for (int i = 0; i < itemCount; i++) {
                TabLayoutTab tab = this.tabLayout.j();
                // adapter.menuView is cast to TextMenuView, which binds each tab from its index.
                TextMenuView.bindTab((TextMenuView) this.adapter.menuView, tab, i);
                this.tabLayout.c(tab, false);
            }
            if (itemCount > 0) {
                // The pager's page is clamped to the last tab; for example page 5 with 3 tabs
                // selects tab 2.
                int selected = Math.min(this.viewPager.getCurrentItem(), this.tabLayout.getTabCount() - 1);
                if (selected != this.tabLayout.getSelectedTabPosition()) {
                    this.tabLayout.m(this.tabLayout.i(selected), true);
                }
            }
        }
    }
}
