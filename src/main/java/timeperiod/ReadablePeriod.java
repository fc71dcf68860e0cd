/*
 * A readable period that adds nothing to the type and value-by-index access of PeriodValues.
 */
package timeperiod;

public interface ReadablePeriod extends PeriodValues {}
