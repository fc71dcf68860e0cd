/*
 * Handles PeriodValues inputs. prepare returns the source's own period type instead of the
 * standard one. write passes the source straight to the target's setPeriodValues, so the target
 * takes on the values the source holds.
 */
package converter;

import org.joda.time.Chronology;
import timeperiod.MutablePeriod;
import timeperiod.PeriodType;
import timeperiod.PeriodValues;
import timeperiod.ReadablePeriod;

/**
 * Converter that copies the values held by another period into the target period.
 */
public final class ProxyConverter extends AbstractConverter implements ConverterHandler {

    /** Singleton instance. */
    public static final ProxyConverter INSTANCE = new ProxyConverter();

    @Override
    public final Class getType() {
        return PeriodValues.class;
    }

    @Override
    public final PeriodType prepare(MutablePeriod object) {
        // Overrides the base class's standard type, so the target is prepared with whatever type
        // the source already has.
        return object.getPeriodType();
    }

    @Override
    public final void write(ReadablePeriod period, MutablePeriod object, Chronology chronol) {
        ((MutablePeriod) period).setPeriodValues(object);
    }

}
