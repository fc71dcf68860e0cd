/*
 * Describes which duration fields a period holds and in what order. It also keeps a table from the
 * fixed standard positions (years 0, months 1 and so on, as the index constants name) to where
 * each field sits in a period's values, or -1 when the field is absent. valueAt reads through this
 * table, standard() lazily builds and caches the eight-field layout, and equality and hashing
 * depend only on the field types.
 */
package timeperiod;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

/**
 * PeriodType defines a set of field types, such as years, months, days etc.
 */
public final class PeriodType implements Serializable {

    static {
        new HashMap<>(32);
    }

    public static PeriodType standard() {
        // created lazily on first use
        PeriodType pt = PeriodType.cachedStandard;
        // Not synchronized: racing first calls may each build a type, but the types are equal and
        // the last one stored is kept.
        if (pt == null) {
            pt = new PeriodType(
                    "Standard",
                    new DurationFieldType[]{
                            DurationFieldType.YEARS_TYPE,
                            DurationFieldType.MONTHS_TYPE,
                            DurationFieldType.WEEKS_TYPE,
                            DurationFieldType.DAYS_TYPE,
                            DurationFieldType.HOURS_TYPE,
                            DurationFieldType.MINUTES_TYPE,
                            DurationFieldType.SECONDS_TYPE,
                            DurationFieldType.MILLIS_TYPE
                    },
                    new int[]{
                            0, 1, 2, 3, 4, 5, 6, 7
                    }
            );
            PeriodType.cachedStandard = pt;
        }
        return pt;
    }

    public static PeriodType cachedDefault;

    public static PeriodType cachedStandard;

    public final String name;
    public final DurationFieldType[] fieldTypes;
    public final int[] indices;

    public PeriodType(String _name, DurationFieldType[] types, int[] indices) {
        name = _name;
        fieldTypes = types;
        this.indices = indices;
    }

    public static final int MONTH_INDEX = 1;

    public static final int WEEK_INDEX = 2;

    public static final int DAY_INDEX = 3;

    public static final int HOUR_INDEX = 4;

    public static final int MINUTE_INDEX = 5;

    /**
     * Example: if indices holds -1 at MONTH_INDEX, valueAt(p, MONTH_INDEX) returns 0 without
     * reading p; in the standard layout, valueAt(p, DAY_INDEX) reads p.getValue(3).
     */
    public final int valueAt(PeriodValues period, int index) {
        int idx = this.indices[index];
        return idx == -1 ? 0 : period.getValue(idx);
    }

    public final boolean isSupported(DurationFieldType type) {
        boolean result;
        int idx = -1;

        for (int i = 0; i < this.fieldTypes.length; i++) {
            if (this.fieldTypes[i] == type) {
                idx = i;
                break;
            }
        }

        if (idx >= 0) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Compares this type with another.
     *
     * @param periodType  the type to compare to
     * @return true if the types are equal
     */
    @Override
    public final boolean equals(Object periodType) {
        if (this == periodType) {
            return true;
        }
        if (!(periodType instanceof PeriodType)) {
            return false;
        }
        PeriodType other = (PeriodType)periodType;
        // Names and index tables are ignored; field order matters, so the same fields in another
        // order are not equal.
        return Arrays.equals(this.fieldTypes, other.fieldTypes);
    }

    /**
     * Gets a hash code compatible with equals.
     * @return suitable hashcode
     */
    @Override
    public final int hashCode() {
        int sum = 0;
        for (int i = 0; i < this.fieldTypes.length; i++) {
            // Each field adds the bit at its ordinal, so the hash ignores order; for ordinals 0
            // and 3 it is 1 + 8 = 9.
            sum += 1 << this.fieldTypes[i].ordinal;
        }
        return sum;
    }

    /**
     * Gets a debugging toString.
     *
     * @return a debugging string
     */
    @Override
    public final String toString() {
        return "PeriodType[" + name + "]";
    }
}
