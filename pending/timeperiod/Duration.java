package timeperiod;

import chrono.IsoChronology;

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
        return IsoChronology.INSTANCE_UTC;
    }

    @Override
    public final long getMillis() {
        return millis;
    }
}
