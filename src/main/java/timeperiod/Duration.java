/*
 * Holds a millisecond count fixed at construction, which getMillis returns unchanged, including
 * zero or negative values. It always reports the UTC ISO chronology, whatever the count.
 */
package timeperiod;

import org.joda.time.Chronology;
import org.joda.time.chrono.ISOChronology;

import java.io.Serializable;

import timebase.BaseDuration;

/**
 * An immutable amount of milliseconds.
 */
public final class Duration extends BaseDuration implements Serializable {

    static {
        new Duration(0L);
    }

    public final long millis;

    public Duration(long duration) {
        super();
        millis = duration;
    }

    @Override
    public final Chronology getChronology() {
        return ISOChronology.getInstanceUTC();
    }

    @Override
    public final long getMillis() {
        return millis;
    }
}
