/*
 * Backs an observable list property of the text item controller and asks that controller to
 * rebuild its models after each assignment. ObservableProperty's default beforeChange accepts
 * every write, so assigning an equal list still triggers a rebuild.
 */
package ixvelio.app.remove.screen.photoeditor.text.pager;

import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

import java.util.List;

// Rebuilds the controller's models whenever the observed property changes.
public final class TextItemPropertyObserver extends ObservableProperty {
    /**
     * Selects a branch in afterChange.
     */
    public final int kind;
    public final TextItemEpoxyController controller;

    public TextItemPropertyObserver(List initialValue, TextItemEpoxyController textItemEpoxyController, int i) {
        super(initialValue);
        this.kind = i;
        this.controller = textItemEpoxyController;
    }

    @Override
    public final void afterChange(KProperty property, final Object oldValue, final Object newValue) {
        // Both branches do the same thing, so kind has no effect on behaviour.
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(property, "property");
                this.controller.requestModelBuild();
                return;
            default:
                Intrinsics.checkNotNullParameter(property, "property");
                this.controller.requestModelBuild();
                return;
        }
    }
}
