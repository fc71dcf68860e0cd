/*
 * Supplies one page per category string to a ViewPager2 hosted by the effect selection activity.
 * Each position creates a new EffectCategoryFragment whose arguments carry that position's
 * category under the key "category".
 */
package ixvelio.app.remove.screen.anime.effects;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import kotlin.jvm.internal.Intrinsics;

import d3.JsonUtil;

import lk.ImageSize;

import java.util.ArrayList;
import java.util.List;

public final class EffectCategoryPagerAdapter extends FragmentStateAdapter {
    public final List categories;

    public EffectCategoryPagerAdapter(EffectSelectionActivity effectSelectionActivity, ArrayList arrayList) {
        super(effectSelectionActivity);
        this.categories = arrayList;
    }

    @Override
    public final Fragment createFragment(int i) {
        int i2 = EffectCategoryFragment.classInit;
        String str = (String) this.categories.get(i);
        Intrinsics.checkNotNullParameter(str, "category");
        EffectCategoryFragment effectCategoryFragment = new EffectCategoryFragment();
        effectCategoryFragment.setArguments(JsonUtil.bundleOf(new ImageSize("category", str)));
        return effectCategoryFragment;
    }

    @Override
    public final int getItemCount() {
        // The list is kept by reference from the constructor, so the page count reflects what the
        // list holds whenever the pager asks.
        return this.categories.size();
    }
}
