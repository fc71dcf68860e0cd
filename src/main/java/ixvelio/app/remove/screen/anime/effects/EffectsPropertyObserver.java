/*
 * Acts as an observable property for the effects Epoxy controller. It starts from the empty list
 * it is given, and after every assignment it asks the controller to rebuild its models. The
 * branches for index 0 and for all other indexes do the same thing.
 */
package ixvelio.app.remove.screen.anime.effects;

import com.airbnb.epoxy.EpoxyController;

import kotlin.collections.EmptyList;
import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Intrinsics;

public final class EffectsPropertyObserver extends ObservableProperty {
    public final int propertyIndex;
    public final EffectsEpoxyController controller;

    public EffectsPropertyObserver(EmptyList emptyList, EffectsEpoxyController effectsEpoxyController, int propertyIndex) {
        // The empty list becomes the property's starting value.
        super(emptyList);
        this.propertyIndex = propertyIndex;
        this.controller = effectsEpoxyController;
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
            default:
                Intrinsics.checkNotNullParameter(property, "property");
                controller.requestModelBuild();
                return;
        }
    }
}
