package timeperiod;

import org.joda.time.DateTimeZone;

/**
 * A time zone representing Coordinated Universal Time (UTC).
 */
public final class UtcZone extends DateTimeZone {
    public static final UtcZone UTC;

    static {
        UTC = new UtcZone("UTC");
    }

    /**
     * UTC has no transitions, so the instant is returned unchanged.
     *
     * @param instant milliseconds from 1970-01-01T00:00:00Z
     * @return the same instant
     */
    @Override
    public final long previousTransition(long instant) {
        return instant;
    }

    /**
     * Gets the name key of the zone.
     *
     * @param instant milliseconds from 1970-01-01T00:00:00Z to get the name for
     * @return always "UTC"
     */
    @Override
    public final String getNameKey(long instant) {
        return "UTC";
    }

    /**
     * Returns true always.
     * @return true always
     */
    @Override
    public final boolean isFixed() {
        return true;
    }

    /**
     * Gets the millisecond offset to add to UTC to get local time.
     *
     * @param instant milliseconds from 1970-01-01T00:00:00Z to get the offset for
     * @return always zero
     */
    @Override
    public final int getOffset(long instant) {
        return 0;
    }

    /**
     * Gets the standard millisecond offset, without daylight savings.
     *
     * @param instant milliseconds from 1970-01-01T00:00:00Z to get the offset for
     * @return always zero
     */
    @Override
    public final int getStandardOffset(long instant) {
        return 0;
    }

    /**
     * Gets the millisecond offset to subtract from local time to obtain UTC time.
     *
     * @param instant local milliseconds to get the offset for
     * @return always zero
     */
    @Override
    public final int getOffsetFromLocal(long instant) {
        return 0;
    }

    /**
     * UTC has no transitions, so the instant is returned unchanged.
     *
     * @param instantUTC milliseconds from 1970-01-01T00:00:00Z
     * @return the same instant
     */
    @Override
    public final long nextTransition(long instantUTC) {
        return instantUTC;
    }

    /**
     * Compare this object with another.
     *
     * @param obj the object to compare to
     * @return true if the other object is also a UtcZone
     */
    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof UtcZone);
    }

    /**
     * Get a suitable hash code for the UTC zone.
     *
     * @return A hash code
     */
    @Override
    public final int hashCode() {
        return getID().hashCode();
    }

    public UtcZone(String id) {
        super(id);
    }
}
