/*
 * A period whose values can be overwritten in place from another period. Fields are matched by
 * type rather than by position, so periods with different field layouts can be copied into one
 * another.
 */
package timeperiod;

import timebase.BasePeriod;

/**
 * MutablePeriod is a period whose values can be changed. It is mutable and
 * not thread-safe.
 */
public final class MutablePeriod extends BasePeriod implements ReadablePeriod, Cloneable {
    @Override
    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException ex) {
            throw new InternalError("Clone error");
        }
    }

    public final void setPeriodValues(MutablePeriod values) {
        int[] newValues;

        // A null source clears every field to zero.
        if (values == null) {
            newValues = new int[size()];
        } else {
            newValues = new int[size()];

            for (int i = 0, size = values.size(); i < size; i++) {
                DurationFieldType field = values.getPeriodType().fieldTypes[i];
                int newValue = values.getValue(i);

                // position of the field in this period's type, -1 if it is not supported
                DurationFieldType[] types = getPeriodType().fieldTypes;
                int index = -1;
                for (int j = 0; j < types.length; j++) {
                    if (types[j] == field) {
                        index = j;
                        break;
                    }
                }
                // A source field this type lacks is ignored if zero and rejected if not; for
                // example, copying weeks 0 into a type without weeks succeeds, while weeks 2
                // throws.
                if (index == -1) {
                    if (newValue != 0) {
                        throw new IllegalArgumentException("Period does not support field '"
                                + field.name + "'");
                    }
                } else {
                    newValues[index] = newValue;
                }
            }
        }

        // The result is built in a separate array and copied only at the end, so a throw above
        // leaves this period unchanged.
        System.arraycopy(newValues, 0, this.values, 0, this.values.length);
    }

    public MutablePeriod(MutablePeriod period, PeriodType type) {
        super(period, type);
    }

    public MutablePeriod(PeriodType type) {
        super(type);
    }
}
