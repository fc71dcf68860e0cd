/*
 * Wraps a non-null AdjustState so it can serve as an EditorStateHolder with value semantics. Two
 * instances are equal exactly when their wrapped states are equal, and the hash is the state's own
 * hash.
 */
package app.photoeditor.state;

import kotlin.jvm.internal.Intrinsics;

import ixvelio.app.remove.screen.photoeditor.adjustment.AdjustState;

// UI model wrapping adjustment state.
public final class EditorAdjustState implements EditorStateHolder {

    public final AdjustState state;

    public EditorAdjustState(AdjustState adjustState) {
        // Null is rejected at construction, which lets hashCode dereference state without a check.
        Intrinsics.checkNotNullParameter(adjustState, "state");
        this.state = adjustState;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EditorAdjustState)) {
            return false;
        }
        EditorAdjustState other = (EditorAdjustState) obj;
        return Intrinsics.areEqual(this.state, other.state);
    }

    public final int hashCode() {
        return this.state.hashCode();
    }

    public final String toString() {
        return "EditorAdjustState(state=" + this.state + ")";
    }
}
