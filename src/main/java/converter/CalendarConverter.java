/*
 * Registers java.util.Calendar as the handled type, keeping the base class's standard period type.
 */
package converter;

import java.util.Calendar;

public final class CalendarConverter extends AbstractConverter {
    public static final CalendarConverter INSTANCE = new CalendarConverter();

    @Override
    public final Class getType() {
        return Calendar.class;
    }
}
