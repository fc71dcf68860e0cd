/*
 * Supplies one text-style page per tab to a ViewPager2. Page 0 is a single fragment built once in
 * the constructor with only the callback set. Every other position gets a new fragment that
 * receives that tab's items and the same callback.
 */
package ixvelio.app.remove.screen.photoeditor.text.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;


import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import textmenu.TextTabItem;

import kotlin.jvm.functions.Function1;

public final class TextItemPagerAdapter extends FragmentStateAdapter {
    public final Function1 callback;
    /**
     * Returned for every request of position 0, so its state lives as long as the adapter does.
     */
    public final TextItemFragment firstFragment;
    public final List<TextTabItem> tabs;

    public TextItemPagerAdapter(FragmentActivity fragmentActivity, List<TextTabItem> list, final Function1 dispatchLambda) {
        super(fragmentActivity);
        Intrinsics.checkNotNullParameter(list, "tabs");
        this.tabs = list;
        this.callback = dispatchLambda;
        TextItemFragment textItemFragment = new TextItemFragment();
        textItemFragment.setCallbacks(dispatchLambda);
        this.firstFragment = textItemFragment;
    }

    @Override
    public final Fragment createFragment(int i) {
        if (i == 0) {
            return this.firstFragment;
        }
        // Positions stay below getItemCount, so i is always inside the tab list, and an empty list
        // gives no pages.
        TextTabItem textTabItem = this.tabs.get(i);
        TextItemFragment textItemFragment = new TextItemFragment();
        List items = textTabItem.items;
        // A tab whose item list is null throws here.
        Intrinsics.checkNotNullParameter(items, "value");
        textItemFragment.setItems(items);
        textItemFragment.getController().setItems(items);
        textItemFragment.setCallbacks(this.callback);
        return textItemFragment;
    }

    @Override
    public final int getItemCount() {
        return this.tabs.size();
    }
}
