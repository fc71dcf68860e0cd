/*
 * Claims ReadablePartial as its type, so inputs of that type reach this handler. Its write logs
 * the string form of the object and then throws a NullPointerException by throwing null. It never
 * writes any value into the period.
 */
package converter;

import logging.Logger;

import org.joda.time.Chronology;
import timeperiod.MutablePeriod;
import org.joda.time.ReadablePartial;
import timeperiod.ReadablePeriod;

/**
 * Converter for partials; writing into a period is not supported.
 */
public final class FailingConverter extends AbstractConverter implements ConverterHandler {

    /** Singleton instance. */
    public static final FailingConverter INSTANCE = new FailingConverter();

    @Override
    public final Class getType() {
        return ReadablePartial.class;
    }

    @Override
    public final void write(ReadablePeriod period, MutablePeriod object, Chronology chronol) {
        Logger.getTree().log(String.valueOf(object));
        throw null;
    }

}
