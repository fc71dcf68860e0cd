package timeperiod;

/**
 * Readable access to the field values of a period.
 */
public interface PeriodValues {

    /**
     * Get the type of this period.
     *
     * @return the period type
     */
    PeriodType getPeriodType();

    int getValue(int index);
}
