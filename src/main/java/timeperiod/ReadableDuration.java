/*
 * Marker for comparable durations; it adds no methods to Comparable.
 */
package timeperiod;

public interface ReadableDuration extends Comparable {}
