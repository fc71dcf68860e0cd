/*
 * Delegates a filter menu controller property that starts as an empty list, and asks the
 * controller to rebuild its Epoxy models after each assignment.
 */
package ixvelio.app.remove.screen.photoeditor.filter;

import kotlin.collections.EmptyList;

import kotlin.jvm.internal.Intrinsics;

import kotlin.properties.ObservableProperty;

import kotlin.reflect.KProperty;

public final class FilterMenuPropertyObserver extends ObservableProperty {
    /**
     * Chooses a switch branch, but every branch does the same thing.
     */
    public final int propertyIndex;
    public final FilterMenuEpoxyController controller;

    public FilterMenuPropertyObserver(EmptyList emptyList, FilterMenuEpoxyController filterMenuEpoxyController, int i) {
        super(emptyList);
        this.propertyIndex = i;
        this.controller = filterMenuEpoxyController;
    }

    @Override // properties.ObservableProperty
    public final void afterChange(KProperty property, Object obj, Object obj2) {
        int i = this.propertyIndex;
        FilterMenuEpoxyController filterMenuEpoxyController = this.controller;
        switch (i) {
            case 0:
                // Throws if the property reference is null.
                Intrinsics.checkNotNullParameter(property, "property");
                // ObservableProperty calls afterChange on every assignment, even when the new
                // value equals the old one, so each set requests a rebuild.
                filterMenuEpoxyController.requestModelBuild();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(property, "property");
                filterMenuEpoxyController.requestModelBuild();
                return;
            case 2:
                Intrinsics.checkNotNullParameter(property, "property");
                filterMenuEpoxyController.requestModelBuild();
                return;
            default:
                Intrinsics.checkNotNullParameter(property, "property");
                filterMenuEpoxyController.requestModelBuild();
                return;
        }
    }
}
