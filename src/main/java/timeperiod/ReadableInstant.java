/*
 * Marker for comparable instants; it adds no methods to Comparable.
 */
package timeperiod;

public interface ReadableInstant extends Comparable {
}
