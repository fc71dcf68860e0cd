/*
 * Wraps a fixed array of converters together with a 16-slot cache of class-to-converter pairs.
 * without builds a new wrapper whose array skips one position, and that new wrapper starts with an
 * empty cache.
 */
package converter;

public final class ConverterArray {

    public final Converter[] converters;
    public TypedConverter[] cache = new TypedConverter[16];

    public ConverterArray(Converter[] converters) {
        this.converters = converters;
    }

    /** Returns a copy of this array without the converter at the given index. */
    public final ConverterArray without(int index) {
        final Converter[] converters = this.converters;
        final int length = converters.length;
        if (index >= length) {
            throw new IndexOutOfBoundsException();
        }

        // For example, with length 3 and index 1, elements 0 and 2 are copied into slots 0 and 1.
        final Converter[] smaller = new Converter[length - 1];
        for (int i = 0, j = 0; j < length; j++) {
            if (j != index) {
                smaller[i] = converters[j];
                i++;
            }
        }
        return new ConverterArray(smaller);
    }
}
