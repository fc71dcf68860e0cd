/*
 * Holds the id of the selected adjustment and a map of adjustment values, with equality and
 * hashing by value. The map is stored by reference and not copied, so later changes to the
 * caller's LinkedHashMap change this state's equality and hash too.
 */
package ixvelio.app.remove.screen.photoeditor.adjustment;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class AdjustState {
    public final java.util.Map adjustValues;
    public final java.lang.String selectedAdjustId;

    /**
     * The caller's map is kept as given, and the constructor makes no null checks.
     */
    public AdjustState(java.lang.String selectedAdjustId, java.util.LinkedHashMap adjustValues) {
        this.selectedAdjustId = selectedAdjustId;
        this.adjustValues = adjustValues;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ixvelio.app.remove.screen.photoeditor.adjustment.AdjustState)) {
            return false;
        }
        ixvelio.app.remove.screen.photoeditor.adjustment.AdjustState other = (ixvelio.app.remove.screen.photoeditor.adjustment.AdjustState)o;
        java.lang.String selectedAdjustId = other.selectedAdjustId;
        java.lang.String currentSelectedAdjustId = this.selectedAdjustId;
        // Intrinsics.areEqual is null-safe, so two states with null ids can still be equal.
        if (!Intrinsics.areEqual(currentSelectedAdjustId, selectedAdjustId)) {
            return false;
        }
        java.util.Map adjustValues = other.adjustValues;
        java.util.Map currentAdjustValues = this.adjustValues;
        // Map equality compares entries and ignores insertion order, so two LinkedHashMaps filled
        // in different orders are equal.
        if (!Intrinsics.areEqual(currentAdjustValues, adjustValues)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String selectedAdjustId = this.selectedAdjustId;
        // A null selectedAdjustId throws here, even though equals accepts null.
        int selectedAdjustIdHash = selectedAdjustId.hashCode() * 31;
        Map adjustValues = this.adjustValues;
        int adjustValuesHash = adjustValues.hashCode();
        // The hash is 31 times the id's hash plus the map's hash. For example, an id hash of 2 and
        // a map hash of 5 give 67.
        return selectedAdjustIdHash + adjustValuesHash;
    }

    @Override
    public final String toString() {
        return "AdjustState(selectedAdjustId=" + this.selectedAdjustId + ", adjustValues=" + this.adjustValues + ")";
    }
}
