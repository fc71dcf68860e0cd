/*
 * Observable list property for ProfilePhotoColorEpoxyController. After each assignment it asks the
 * controller to rebuild its models, so the colors shown follow the newest list.
 */
package ixvelio.app.remove.screen.profilephoto;

import com.airbnb.epoxy.EpoxyController;

import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

public final class ProfilePhotoColorObserver extends ObservableProperty {

    /**
     * Chooses a case in afterChange; all cases run the same steps, so every value behaves the
     * same.
     */
    public final int branch;

    public final ProfilePhotoColorEpoxyController controller;

    public ProfilePhotoColorObserver(java.util.List initialValue, ProfilePhotoColorEpoxyController controller, int branch) {
        super(initialValue);
        this.branch = branch;
        this.controller = controller;
    }

    // Every observed property change rebuilds the epoxy models.
    @Override
    public final void afterChange(KProperty property, Object oldValue, Object newValue) {
        int branch = this.branch;
        EpoxyController controller = this.controller;
        switch (branch) {
            case 0:
                // Throws if the property reference is null, before any rebuild is requested.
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
