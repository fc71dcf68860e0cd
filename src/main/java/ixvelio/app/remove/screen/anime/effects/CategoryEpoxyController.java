package ixvelio.app.remove.screen.anime.effects;

import com.airbnb.epoxy.EpoxyController;

import java.util.Collections;
import java.util.List;

/**
 * The row of anime effect categories. ModelRebuildObserver (kind 0) rebuilds it when its
 * categories change; the effect selection screen fills them.
 */
public final class CategoryEpoxyController extends EpoxyController {
    public List<EffectCategory> categories = Collections.emptyList();

    @Override
    protected void buildModels() {
        // Category tiles are added by the effect selection screen's issue; until then the row is
        // empty.
    }
}
