/*
 * Registers Interval as the handled type, with the standard period type inherited from the base
 * class.
 */
package converter;

import org.joda.time.Interval;

public final class ValueConverter extends AbstractConverter {

    @Override
    public final Class getType() {
        return Interval.class;
    }

    /** Singleton instance. */
    public static final ValueConverter INSTANCE = new ValueConverter();
}
