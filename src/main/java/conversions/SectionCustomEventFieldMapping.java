/*
 * Holds a mutable pair of a SessionEntry and an EventField, with equals, hashCode and toString
 * written over both fields.
 */
package conversions;

public final class SectionCustomEventFieldMapping {
    public SessionEntry section;
    public EventField field;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SectionCustomEventFieldMapping)) return false;

        SectionCustomEventFieldMapping that = (SectionCustomEventFieldMapping) o;

        // Both fields are compared with ==, so distinct but equal objects make two mappings
        // unequal.
        return section == that.section && field == that.field;
    }

    @Override
    public int hashCode() {
        int result = section != null ? section.hashCode() : 0;
        result = 31 * result + field.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "SectionCustomEventFieldMapping(section=" + section + ", field=" + field + ")";
    }
}
