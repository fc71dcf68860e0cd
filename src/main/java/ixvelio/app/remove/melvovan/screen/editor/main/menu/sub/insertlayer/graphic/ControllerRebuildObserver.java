/*
 * Works as a Kotlin observable property delegate: after every assignment to the delegated property
 * it asks the Epoxy controller to rebuild its models, so changing a list refreshes the
 * RecyclerView. It does this even when the new value equals the old one.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic;

import kotlin.jvm.internal.Intrinsics;

// Rebuilds the controller's models whenever the observed property changes
public final class ControllerRebuildObserver extends kotlin.properties.ObservableProperty {
    /**
     * Chooses a branch in afterChange, but all three branches do the same thing, so any value
     * behaves alike.
     */
    public final int variant;
    public final BaseListEpoxyController controller;

    /**
     * The property starts as the empty list, so the first rebuild shows no rows until a list is
     * assigned.
     */
    public ControllerRebuildObserver(kotlin.collections.EmptyList initialValue, BaseListEpoxyController baseListEpoxyController, int variant) {
        super(initialValue);
        this.variant = variant;
        this.controller = baseListEpoxyController;
    }

    @Override // kotlin.properties.ObservableProperty
    public final void afterChange(kotlin.reflect.KProperty property, Object oldValue, Object newValue) {
        switch (this.variant) {
            case 0:
                Intrinsics.checkNotNullParameter(property, "property");
                this.controller.requestModelBuild();
                break;
            case 1:
                Intrinsics.checkNotNullParameter(property, "property");
                this.controller.requestModelBuild();
                break;
            default:
                Intrinsics.checkNotNullParameter(property, "property");
                this.controller.requestModelBuild();
                break;
        }
    }
}
