package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic;

import bj.h0_2;

import java.util.Iterator;

import lk.z_2;

import model.CategoryItem;
import model.GraphicItem;

import pn.d0_2;

// Selects the category of the item at the given position and scrolls the category list to it
public final class SyncSelectedCategoryCoroutine extends rk.i_2 implements yk.n_2 {
    public final int position;
    public final BaseGraphicFragment host;

    public SyncSelectedCategoryCoroutine(int position, BaseGraphicFragment host, pk.f_2 continuation) {
        super(2, continuation);
        this.position = position;
        this.host = host;
    }

    @Override
    public final pk.f_2 create(Object value, pk.f_2 continuation) {
        return new SyncSelectedCategoryCoroutine(this.position, this.host, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SyncSelectedCategoryCoroutine) create((d0_2) scope, (pk.f_2) continuation)).invokeSuspend(z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        qk.a_2 suspended = qk.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.e_2.D1(result);
        z_2 unit = z_2.a;
        int i = this.position;
        // A negative position, such as -1 when nothing is fully visible, is skipped here.
        if (i >= 0) {
            BaseGraphicFragment baseGraphicFragment = this.host;
            if (i < baseGraphicFragment.getItemController().getItems().size()) {
                Iterator it = baseGraphicFragment.getCategoryController().getItems().iterator();
                Integer num = new Integer(0);
                // Finds the index of the first category whose id equals the item's category,
                // leaving num null when none matches.
                while (true) {
                    if (!it.hasNext()) {
                        num = null;
                        break;
                    }
                    if (h0_2.c(((CategoryItem) it.next()).getId(), ((GraphicItem) baseGraphicFragment.getItemController().getItems().get(i)).getCategory())) {
                        break;
                    }
                    num++;
                }
                if (num != null) {
                    int intValue = num.intValue();
                    CategoryItem categoryItem = (CategoryItem) baseGraphicFragment.getCategoryController().getItems().get(intValue);
                    // Only a real change selects and scrolls, so an unchanged category never moves
                    // the list again.
                    if (!h0_2.c(baseGraphicFragment.getCategoryController().getSelectedItem(), categoryItem)) {
                        baseGraphicFragment.getCategoryController().setSelectedItem(categoryItem);
                        baseGraphicFragment.getCategoryRecycler().scrollToPosition(intValue);
                    }
                }
            }
        }
        return unit;
    }
}
