/*
 * Pairs a class with the converter chosen for it, the entry type stored in ConverterArray's cache.
 */
package converter;

public final class TypedConverter {

    public final Class type;
    public final Converter converter;

    public TypedConverter(Class type, Converter converter) {
        this.type = type;
        this.converter = converter;
    }
}
