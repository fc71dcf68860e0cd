// Stand-in for the base duration of the app's Joda-Time copy (timeperiod/Duration), which the first
// commit lacks: a length in milliseconds and the chronology it is measured in.
package timebase;

import org.joda.time.Chronology;

public abstract class BaseDuration {
    public abstract Chronology getChronology();

    public abstract long getMillis();
}
