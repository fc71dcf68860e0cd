/*
 * Comparator with two orders picked by mode. Mode 0 sorts EnhanceVideoTask items newest first by
 * createdAt. Any other mode sorts DetectObjectModel items by box area, smallest first.
 */
package app.image.ops;

import java.util.Comparator;

import ixvelio.app.remove.network.model.DetectObjectModel;
import ixvelio.app.remove.network.model.EnhanceVideoTask;

public final class TaskComparator implements Comparator {
    public final int mode;

    public TaskComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                // The operands are swapped for descending order, and a null createdAt counts as 0,
                // so such tasks sort last.
                Long cr = ((EnhanceVideoTask) obj2).getCreatedAt();
                long a = cr != null ? cr : 0L;

                Long cr2 = ((EnhanceVideoTask) obj).getCreatedAt();
                long b = cr2 != null ? cr2 : 0L;

                return kotlin.comparisons.ComparisonsKt.compareValues(a, b);
            default:
                DetectObjectModel model1 = (DetectObjectModel) obj;
                // Area is (box[2] - box[0]) * (box[3] - box[1]), so box {10, 20, 50, 40} gives 40
                // * 20 = 800.
                Float area1 = (model1.getBox()[2] - model1.getBox()[0]) * (model1.getBox()[3] - model1.getBox()[1]);

                DetectObjectModel model2 = (DetectObjectModel) obj2;
                Float area2 = (model2.getBox()[2] - model2.getBox()[0]) * (model2.getBox()[3] - model2.getBox()[1]);

                return kotlin.comparisons.ComparisonsKt.compareValues(area1, area2);
        }
    }
}
