/*
 * Kotlin property delegate that keeps the EditorMainMenuEpoxyController's rows in step with the
 * state they show. Kotlin's ObservableProperty calls afterChange after each assignment through the
 * delegate, and it does not check whether the value changed. This override answers every such call
 * with requestModelBuild, so the controller rebuilds its models. The initial value given to the
 * constructor is stored without any callback.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.main;

import kotlin.properties.ObservableProperty;

import kotlin.reflect.KProperty;

import kotlin.jvm.internal.Intrinsics;

public final class ControllerPropertyObserver extends ObservableProperty {
    public final int kind;

    public ControllerPropertyObserver(Object value, EditorMainMenuEpoxyController controller, int kind) {
        super(value);

        this.kind = kind;
        this.controller = controller;
    }

    public final EditorMainMenuEpoxyController controller;

    @Override
    public final void afterChange(KProperty property, Object oldValue, Object newValue) {
        // Every branch runs the same two steps, so the value of kind does not change the outcome.
        switch (kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(property, "property");
                controller.requestModelBuild();
                break;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(property, "property");
                controller.requestModelBuild();
                break;
            }
            default: {
                Intrinsics.checkNotNullParameter(property, "property");
                controller.requestModelBuild();
                break;
            }
        }
    }
}
