package timeperiod;

import format.PeriodFormatter;

import formats.PeriodFormats;

import timebase.BasePeriod;

public final class Period extends BasePeriod {
    static {
        new Period();
    }

    public Period() {
        super((PeriodType) null);
    }

    public Period(MutablePeriod period, PeriodType type) {
        super(period, type);
    }

    public final int getMonths() {
        int idx = type.valueAt(this, PeriodType.MONTH_INDEX);
        return idx;
    }

    public final int getYears() {
        int idx = type.valueAt(this, 0);
        return idx;
    }

    /**
     * Parses a {@code Period} from the specified string.
     *
     * @param s  the period string to parse
     * @return the period
     * @throws UnsupportedOperationException if the formatter cannot parse
     */
    public static Period parse(String s) {
        PeriodFormatter formatter = PeriodFormats.standard();
        if (formatter.parser == null) {
            throw new UnsupportedOperationException("Parsing not supported");
        }
        MutablePeriod p2 = formatter.parseMutablePeriod(s);
        return new Period(p2, null);
    }

    public Period(int[] values, PeriodType type) {
        super(values, type);
    }
}
