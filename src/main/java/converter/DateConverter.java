/*
 * Registers java.util.Date as the handled type, using the standard period type from the base
 * class.
 */
package converter;

import java.util.Date;

public final class DateConverter extends AbstractConverter {
    public static final DateConverter INSTANCE = new DateConverter();

    @Override
    public final Class getType() {
        return Date.class;
    }
}
