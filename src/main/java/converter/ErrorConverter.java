/*
 * Claims ReadableDuration as its type. write logs the string form of the given object and then
 * always fails, because throwing null raises a NullPointerException.
 */
package converter;

import logging.Logger;

import org.joda.time.Chronology;
import timeperiod.MutablePeriod;
import timeperiod.ReadableDuration;
import timeperiod.ReadablePeriod;

public final class ErrorConverter extends AbstractConverter implements ConverterHandler {

    public static final ErrorConverter INSTANCE = new ErrorConverter();

    @Override
    public final Class getType() {
        return ReadableDuration.class;
    }

    @Override
    public final void write(ReadablePeriod period, MutablePeriod object, Chronology chronol) {
        Logger.getTree().log(String.valueOf(object));
        throw null;
    }
}
