package converter;

/**
 * Root contract; getType is the one member every converter must provide.
 */
public interface Converter {

    /**
     * Gets the supported object type, which may be null.
     */
    Class getType();

}
