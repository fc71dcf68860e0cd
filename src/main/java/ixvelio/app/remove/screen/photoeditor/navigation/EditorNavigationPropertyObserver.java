/*
 * Delegates a navigation controller property with a starting value of type T, and asks the
 * controller to rebuild its Epoxy models after each assignment.
 */
package ixvelio.app.remove.screen.photoeditor.navigation;

import kotlin.collections.EmptyList;

import kotlin.jvm.internal.Intrinsics;

import kotlin.properties.ObservableProperty;

import kotlin.reflect.KProperty;

public final class EditorNavigationPropertyObserver<T> extends ObservableProperty<T> {
    /**
     * Picks one of three switch branches, all of which request the same rebuild.
     */
    public final int propertyIndex;
    public final EditorNavigationEpoxyController controller;

    /**
     * Any T value serves as the starting value.
     */
    public EditorNavigationPropertyObserver(T emptyList, EditorNavigationEpoxyController editorNavigationEpoxyController, int i) {
        super(emptyList);
        this.propertyIndex = i;
        this.controller = editorNavigationEpoxyController;
    }

    @Override // properties.ObservableProperty
    public final void afterChange(KProperty property, Object obj, Object obj2) {
        int i = this.propertyIndex;
        EditorNavigationEpoxyController editorNavigationEpoxyController = this.controller;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(property, "property");
                // afterChange runs on every assignment, even of an equal value, so each set
                // requests a rebuild.
                editorNavigationEpoxyController.requestModelBuild();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(property, "property");
                editorNavigationEpoxyController.requestModelBuild();
                return;
            default:
                Intrinsics.checkNotNullParameter(property, "property");
                editorNavigationEpoxyController.requestModelBuild();
                return;
        }
    }
}
