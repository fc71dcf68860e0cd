/*
 * Singleton BaseMode that tags the remove mode and prints as "Remove".
 */
package app.removeobject;

import app.base.BaseMode;

public final class RemoveMode extends BaseMode {
    public static final RemoveMode INSTANCE = new RemoveMode();

    @Override
    public final boolean equals(Object other) {
        // Every RemoveMode equals every other, so the fixed hash code stays consistent with
        // equals.
        if (this == other) return true;
        if (!(other instanceof RemoveMode)) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        return -1093416829;
    }

    @Override
    public final String toString() {
        return "Remove";
    }
}
