/*
 * Singleton BaseMode that tags the automatic AI mode and prints as "AutoAI".
 */
package app.removeobject;

import app.base.BaseMode;

public final class AutoAiMode extends BaseMode {
    public static final AutoAiMode INSTANCE = new AutoAiMode();

    @Override
    public final boolean equals(Object other) {
        // Every AutoAiMode equals every other, so the fixed hash code stays consistent with
        // equals.
        if (this == other) return true;
        if (!(other instanceof AutoAiMode)) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        return -1565129194;
    }

    @Override
    public final String toString() {
        return "AutoAI";
    }
}
