/*
 * Immutable value holding the chosen filter tab, filter id and strength, with equality, hash and
 * text form over all three fields.
 */
package ixvelio.app.remove.screen.photoeditor.filter;

import kotlin.jvm.internal.Intrinsics;

import app.util.ErrorReporter;

public final class FilterState {

    public final String filterTabId;

    public final String filterId;
    /**
     * Compared with Float.compare, so NaN equals NaN while 0.0f and -0.0f count as different.
     */
    public final float filterValue;

    public FilterState(String str, String str2, float f) {
        // Null ids are rejected when the object is built.
        Intrinsics.checkNotNullParameter(str, "filterTabId");
        Intrinsics.checkNotNullParameter(str2, "filterId");
        this.filterTabId = str;
        this.filterId = str2;
        this.filterValue = f;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FilterState)) {
            return false;
        }
        FilterState filterState = (FilterState) obj;
        return Intrinsics.areEqual(this.filterTabId, filterState.filterTabId) && Intrinsics.areEqual(this.filterId, filterState.filterId) && Float.compare(this.filterValue, filterState.filterValue) == 0;
    }

    public final int hashCode() {
        // Seeds the hash with filterTabId's hash times 31 and mixes in filterId through
        // ErrorReporter.hashWith. It then adds Float.hashCode, which agrees with the Float.compare
        // equality above.
        return Float.hashCode(this.filterValue) + ErrorReporter.hashWith(this.filterId, this.filterTabId.hashCode() * 31, 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("FilterState(filterTabId=");
        sb.append(this.filterTabId);
        sb.append(", filterId=");
        sb.append(this.filterId);
        sb.append(", filterValue=");
        sb.append(this.filterValue);
        sb.append(")");
        return sb.toString();
    }
}
