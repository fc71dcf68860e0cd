/*
 * Registers Long as the handled type, with the standard period type from the base class.
 */
package converter;

public final class LongConverter extends AbstractConverter {
    public static final LongConverter INSTANCE = new LongConverter();

    @Override
    public final Class getType() {
        return Long.class;
    }
}
