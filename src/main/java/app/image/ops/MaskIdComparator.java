/*
 * Orders DetectObjectModel items so those whose required mask id is in maskIds come before those
 * whose id is not.
 */
package app.image.ops;

import java.util.Comparator;
import java.util.Set;

import ixvelio.app.remove.network.model.DetectObjectModel;

public final class MaskIdComparator implements Comparator {
    public final int mode;
    public final Set maskIds;

    public MaskIdComparator(Set maskIds, int mode) {
        this.mode = mode;
        this.maskIds = maskIds;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int mode = this.mode;
        Set maskIds = this.maskIds;
        switch (mode) {
            case 0:
                // The operands are swapped so contained items sort first. Comparing an item in the
                // set with one outside gives compareValues(false, true) = -1. Two items on the
                // same side compare equal.
                return kotlin.comparisons.ComparisonsKt.compareValues(
                        maskIds.contains(((DetectObjectModel) obj2).getRequiredMaskId()),
                        maskIds.contains(((DetectObjectModel) obj).getRequiredMaskId()));
            default:
                return kotlin.comparisons.ComparisonsKt.compareValues(
                        maskIds.contains(((DetectObjectModel) obj2).getRequiredMaskId()),
                        maskIds.contains(((DetectObjectModel) obj).getRequiredMaskId()));
        }
    }
}
