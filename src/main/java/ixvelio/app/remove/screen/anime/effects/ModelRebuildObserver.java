/*
 * Property delegate that asks an Epoxy controller to rebuild its models after every assignment to
 * the delegated property. The kind chosen at construction decides which controller type the stored
 * controller is cast to. A kind that does not match the controller's class fails with
 * ClassCastException on the first change.
 */
package ixvelio.app.remove.screen.anime.effects;

import kotlin.jvm.internal.Intrinsics;

import kotlin.properties.ObservableProperty;

import com.airbnb.epoxy.EpoxyController;

import kotlin.reflect.KProperty;

import kotlin.collections.EmptyList;

import ixvelio.app.remove.screen.picker.AlbumPickerController;
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock.StockCollectionController;
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock.StockPhotoController;

// Requests a model rebuild on the owning controller whenever the observed property changes.
public final class ModelRebuildObserver extends ObservableProperty {
    public final int kind;
    public final EpoxyController controller;

    /**
     * The first argument is the property's initial value; setting it here does not trigger
     * afterChange.
     */
    public ModelRebuildObserver(java.util.List emptyList, EpoxyController epoxyController, int i) {
        super(emptyList);
        this.kind = i;
        this.controller = epoxyController;
    }

    @Override
    public final void afterChange(KProperty kProperty, Object obj, Object obj2) {
        // Kinds: 0 is the category controller, 1 the album picker in screen.picker, 2 the one in
        // screen.video.picker, 3 the stock collection controller, and anything else the stock
        // photo controller. The old and new values are ignored, so assigning an equal list still
        // requests a rebuild.
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(kProperty, "property");
                CategoryEpoxyController categoryEpoxyController = (CategoryEpoxyController) this.controller;
                categoryEpoxyController.requestModelBuild();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(kProperty, "property");
                ((AlbumPickerController) this.controller).requestModelBuild();
                return;
            case 2:
                Intrinsics.checkNotNullParameter(kProperty, "property");
                ixvelio.app.remove.screen.video.picker.AlbumPickerController albumPickerController = (ixvelio.app.remove.screen.video.picker.AlbumPickerController) this.controller;
                albumPickerController.requestModelBuild();
                return;
            case 3:
                Intrinsics.checkNotNullParameter(kProperty, "property");
                ((StockCollectionController) this.controller).requestModelBuild();
                return;
            default:
                Intrinsics.checkNotNullParameter(kProperty, "property");
                ((StockPhotoController) this.controller).requestModelBuild();
                return;
        }
    }
}
