/*
 * Wraps a FilterState as an EditorStateHolder whose equality and hash come entirely from the
 * wrapped filter state.
 */
package app.photoeditor.state;

import kotlin.jvm.internal.Intrinsics;

import ixvelio.app.remove.screen.photoeditor.filter.FilterState;

// UI model wrapping filter state.
public final class EditorFilterState implements EditorStateHolder {

    public final FilterState filterState;

    /**
     * Unlike EditorAdjustState, this constructor does not reject null. equals compares through
     * areEqual, which accepts nulls, while hashCode requires filterState to be non-null.
     */
    public EditorFilterState(FilterState filterState) {
        this.filterState = filterState;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EditorFilterState)) {
            return false;
        }
        EditorFilterState other = (EditorFilterState) obj;
        return Intrinsics.areEqual(this.filterState, other.filterState);
    }

    public final int hashCode() {
        return this.filterState.hashCode();
    }

    public final String toString() {
        return "EditorFilterState(filterState=" + this.filterState + ")";
    }
}
