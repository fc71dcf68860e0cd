package converter;

import timeperiod.MutablePeriod;
import timeperiod.PeriodType;

/**
 * Base for converters. It supplies the standard period type and a debug string built from getType.
 */
public abstract class AbstractConverter implements Converter {
    /**
     * Returns the standard period type.
     *
     * @param object  the period being prepared
     * @return the period type to use
     */
    public PeriodType prepare(MutablePeriod object) {
        // Ignores the period. ProxyConverter overrides this to keep the source's own type.
        return PeriodType.standard();
    }

    /**
     * Gets a debugging toString.
     *
     * @return a debugging string
     */
    @Override
    public final String toString() {
        // A null type, as from NullConverter, prints as "Converter[null]".
        return "Converter[" +
                (getType() == null ? "null" : getType().getName()) +
                ']';
    }
}
