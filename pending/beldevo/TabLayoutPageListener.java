/*
 * Keeps a TabLayout in step with a ViewPager2 by storing the current and previous scroll states
 * and passing values derived from them to the tab layout on each callback. a shifts scrollState
 * into previousScrollState before storing the new value, b forwards the scroll offset, and c
 * selects the tab for the newly selected page. Each callback first checks that the weakly held tab
 * layout still exists and otherwise does nothing.
 */
package beldevo;

import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;

public final class TabLayoutPageListener extends androidx.viewpager2.widget.i_2 {
    public int previousScrollState;
    public int scrollState;
    /**
     * A WeakReference, so this listener does not keep the tab layout from being garbage collected.
     */
    public final WeakReference<TabLayout> tabLayoutRef;

    public TabLayoutPageListener(TabLayout tabLayout) {
        this.tabLayoutRef = new WeakReference<>(tabLayout);
        int i = 0;
        this.scrollState = i;
        this.previousScrollState = i;
    }

    @Override // androidx.viewpager2.widget.i_2
    public void a(int i) {
        this.previousScrollState = this.scrollState;
        this.scrollState = i;
        TabLayout tabLayout = this.tabLayoutRef.get();
        if (tabLayout != null) {
            tabLayout.U = this.scrollState;
        }
    }

    @Override // androidx.viewpager2.widget.i_2
    public void b(int i, float f, int offsetPixels) {
        TabLayout tabLayout = this.tabLayoutRef.get();
        if (tabLayout != null) {
            // Both flags are true unless scrollState is 2; in that case the first needs
            // previousScrollState 1 and the second needs it to be anything but 0.
            tabLayout.o(i, f, this.scrollState != 2 || this.previousScrollState == 1, this.scrollState != 2 || this.previousScrollState != 0, false);
        }
    }

    @Override // androidx.viewpager2.widget.i_2
    public void c(int i) {
        TabLayout tabLayout = this.tabLayoutRef.get();
        // Skips pages whose tab is already selected or whose index is past the last tab.
        if (tabLayout != null && tabLayout.getSelectedTabPosition() != i && i < tabLayout.getTabCount()) {
            int i2 = this.scrollState;
            boolean z = true;
            // z stays true when scrollState is 0, or 2 right after 0; for example states 1 then 2
            // give false.
            if (i2 != 0 && (i2 != 2 || this.previousScrollState != 0)) {
                z = false;
            }
            tabLayout.m(tabLayout.i(i), z);
        }
    }
}
