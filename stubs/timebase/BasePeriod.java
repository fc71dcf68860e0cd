// Stand-in for the base period of the app's Joda-Time copy (timeperiod/), which the tree
// lacks: a period type and one value per field of it (MutablePeriod, Period).
package timebase;

import timeperiod.DurationFieldType;
import timeperiod.PeriodType;
import timeperiod.PeriodValues;
import timeperiod.ReadablePeriod;

public abstract class BasePeriod implements ReadablePeriod {
    public final PeriodType type;
    public int[] values;

    protected BasePeriod(PeriodType type) {
        this.type = type == null ? PeriodType.standard() : type;
        this.values = new int[size()];
    }

    /** Copies the source's values into the fields of this type; a field this type lacks must be 0. */
    protected BasePeriod(PeriodValues period, PeriodType type) {
        this(type);
        if (period == null) return;
        DurationFieldType[] from = period.getPeriodType().fieldTypes;
        for (int i = 0; i < from.length; i++) {
            int value = period.getValue(i);
            int index = -1;
            for (int j = 0; j < this.type.fieldTypes.length; j++) {
                if (this.type.fieldTypes[j] == from[i]) index = j;
            }
            if (index >= 0) values[index] = value;
            else if (value != 0) throw new IllegalArgumentException("Period does not support field '" + from[i].name + "'");
        }
    }

    protected BasePeriod(int[] values, PeriodType type) {
        this.type = type == null ? PeriodType.standard() : type;
        this.values = values;
    }

    @Override
    public PeriodType getPeriodType() {
        return type;
    }

    public int size() {
        return type.fieldTypes.length;
    }

    @Override
    public int getValue(int index) {
        return values[index];
    }
}
