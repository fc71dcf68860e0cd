/*
 * Acts as an observable property for the adjustment menu Epoxy controller. It starts from the
 * value it is given, and after every assignment it asks the controller to rebuild its models. The
 * branches for indexes 0, 1 and any other index all do the same thing, so propertyIndex does not
 * change behaviour.
 */
package ixvelio.app.remove.screen.photoeditor.adjustment;

import com.airbnb.epoxy.EpoxyController;

import kotlin.collections.EmptyList;
import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Intrinsics;

public final class AdjustMenuObserver extends ObservableProperty {
    public final int propertyIndex;
    public final AdjustMenuEpoxyController controller;

    public AdjustMenuObserver(java.lang.Object emptyList, AdjustMenuEpoxyController adjustMenuEpoxyController, int propertyIndex) {
        // The constructor's first argument becomes the property's starting value.
        super(emptyList);
        this.propertyIndex = propertyIndex;
        this.controller = adjustMenuEpoxyController;
    }

    @Override
    public final void afterChange(KProperty property, java.lang.Object oldValue, java.lang.Object newValue) {
        int index = this.propertyIndex;
        EpoxyController controller = this.controller;
        switch (index) {
            case 0:
                Intrinsics.checkNotNullParameter(property, "property");
                controller.requestModelBuild();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(property, "property");
                controller.requestModelBuild();
                return;
            default:
                Intrinsics.checkNotNullParameter(property, "property");
                controller.requestModelBuild();
                return;
        }
    }
}
