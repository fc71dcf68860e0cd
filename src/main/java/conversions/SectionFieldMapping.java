/*
 * Holds a mutable pair of a SessionEntry and a FieldValue; equals compares both by reference and
 * hashCode mixes their hashes.
 */
package conversions;

public final class SectionFieldMapping {
    public SessionEntry section;
    public FieldValue field;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SectionFieldMapping)) return false;

        SectionFieldMapping that = (SectionFieldMapping) o;

        return section == that.section && field == that.field;
    }

    @Override
    public int hashCode() {
        int result = section.hashCode();
        // A null field adds 0, so a section hash of 2 gives 31 * 2 = 62.
        result = 31 * result + (field != null ? field.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SectionFieldMapping(section=" + section + ", field=" + field + ")";
    }
}
