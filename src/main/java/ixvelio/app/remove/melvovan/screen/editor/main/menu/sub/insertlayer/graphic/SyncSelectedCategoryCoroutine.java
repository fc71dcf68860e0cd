/*
 * Keeps the category strip in step with the graphic grid: the scroll listener launches it with the
 * grid position it tracks, and it finds that item's category and selects it. The body has no
 * suspension point, so it runs to completion in one step on the lifecycle scope where it was
 * launched. The host's item controller and category controller lists must both be current.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

import kotlin.Unit;

import model.CategoryItem;
import model.GraphicItem;

import kotlinx.coroutines.CoroutineScope;

// Selects the category of the item at the given position and scrolls the category list to it
public final class SyncSelectedCategoryCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int position;
    public final BaseGraphicFragment host;

    public SyncSelectedCategoryCoroutine(int position, BaseGraphicFragment host, kotlin.coroutines.Continuation continuation) {
        // Arity 2 matches the (scope, continuation) call form of Function2.
        super(2, continuation);
        this.position = position;
        this.host = host;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new SyncSelectedCategoryCoroutine(this.position, this.host, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each launch builds a fresh instance through create and runs it, so position and host are
        // fixed per launch.
        return ((SyncSelectedCategoryCoroutine) create((CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine is resumed with a failure.
        kotlin.ResultKt.throwOnFailure(result);
        Unit unit = Unit.INSTANCE;
        int i = this.position;
        // Grid lookups return -1 when no item is fully visible; such positions, and positions past
        // the list end, are ignored.
        if (i >= 0) {
            BaseGraphicFragment baseGraphicFragment = this.host;
            if (i < baseGraphicFragment.getItemController().getItems().size()) {
                Iterator it = baseGraphicFragment.getCategoryController().getItems().iterator();
                // Linear search for the index of the first category whose id equals the item's
                // category.
                Integer num = new Integer(0);
                while (true) {
                    if (!it.hasNext()) {
                        // No category matches, so nothing is selected and nothing scrolls.
                        num = null;
                        break;
                    }
                    // For example, with categories with ids a, b and c and an item in category b,
                    // the loop stops with num at 1.
                    if (Intrinsics.areEqual(((CategoryItem) it.next()).getId(), ((GraphicItem) baseGraphicFragment.getItemController().getItems().get(i)).getCategory())) {
                        break;
                    }
                    num++;
                }
                if (num != null) {
                    int intValue = num.intValue();
                    CategoryItem categoryItem = (CategoryItem) baseGraphicFragment.getCategoryController().getItems().get(intValue);
                    // Skips a repeat selection, so the category list is not scrolled again while
                    // the grid stays within one category.
                    if (!Intrinsics.areEqual(baseGraphicFragment.getCategoryController().getSelectedItem(), categoryItem)) {
                        baseGraphicFragment.getCategoryController().setSelectedItem(categoryItem);
                        // Brings the newly selected category into view in the category list.
                        baseGraphicFragment.getCategoryRecycler().scrollToPosition(intValue);
                    }
                }
            }
        }
        return unit;
    }
}
