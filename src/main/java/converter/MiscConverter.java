/*
 * Registers ReadableInstant as the handled type; prepare and toString are inherited unchanged from
 * the base converter class.
 */
package converter;

import timeperiod.ReadableInstant;

/**
 * Converter for instants.
 */
public final class MiscConverter extends AbstractConverter {

    /** Singleton instance. */
    public static final MiscConverter INSTANCE = new MiscConverter();

    @Override
    public final Class getType() {
        return ReadableInstant.class;
    }

}
