/*
 * BaseMode value carrying the SaveQuality to save with. Two actions are equal when they hold the
 * same quality, and the hash and text form come from that quality.
 */
package app.removeobject;

import app.base.BaseMode;

import kotlin.jvm.internal.Intrinsics;

public final class SaveImageAction extends BaseMode {
    public final SaveQuality quality;

    public SaveImageAction(SaveQuality quality) {
        super();
        Intrinsics.checkNotNullParameter(quality, "quality");
        this.quality = quality;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof SaveImageAction)) {
            return false;
        }
        SaveImageAction other = (SaveImageAction) object;
        // Quality is compared by reference with ==, and hashCode delegates to it, so equal actions
        // share a hash.
        return this.quality == other.quality;
    }

    @Override
    public final int hashCode() {
        return this.quality.hashCode();
    }

    @Override
    public final String toString() {
        return "SaveImage(quality=" + this.quality + ")";
    }
}
