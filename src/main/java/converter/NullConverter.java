package converter;

import org.joda.time.Chronology;
import timeperiod.MutablePeriod;
import timeperiod.ReadablePeriod;

/**
 * Converter for a null type that resets the period values.
 */
public final class NullConverter extends AbstractConverter implements ConverterHandler {

    /** Singleton instance. */
    public static final NullConverter INSTANCE = new NullConverter();

    @Override
    public final Class getType() {
        // A null type makes this the converter for null input.
        return null;
    }

    /**
     * The target must be a MutablePeriod; period1 and the chronology are ignored.
     */
    @Override
    public final void write(ReadablePeriod period, MutablePeriod period1, Chronology chronol) {
        // set the period values to null
        ((MutablePeriod) period).setPeriodValues(null);
    }

}
