// Stand-in for the duration field type of the app's Joda-Time copy (timeperiod/), which the first
// commit lacks: the eight fields of the standard period type, by name and ordinal (PeriodType).
package timeperiod;

public final class DurationFieldType {
    public static final DurationFieldType YEARS_TYPE = new DurationFieldType("years", 0);
    public static final DurationFieldType MONTHS_TYPE = new DurationFieldType("months", 1);
    public static final DurationFieldType WEEKS_TYPE = new DurationFieldType("weeks", 2);
    public static final DurationFieldType DAYS_TYPE = new DurationFieldType("days", 3);
    public static final DurationFieldType HOURS_TYPE = new DurationFieldType("hours", 4);
    public static final DurationFieldType MINUTES_TYPE = new DurationFieldType("minutes", 5);
    public static final DurationFieldType SECONDS_TYPE = new DurationFieldType("seconds", 6);
    public static final DurationFieldType MILLIS_TYPE = new DurationFieldType("millis", 7);

    public final String name;
    public final int ordinal;

    public DurationFieldType(String name, int ordinal) {
        this.name = name;
        this.ordinal = ordinal;
    }

    @Override
    public String toString() {
        return name;
    }
}
