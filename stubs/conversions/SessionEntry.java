// Stand-in for the Facebook SDK's app-events ConversionsAPISection (not served): the section a
// Conversions API field belongs to; only the type is used (SectionFieldMapping).
package conversions;

public enum SessionEntry {
    USER_DATA,
    APP_DATA,
    CUSTOM_DATA,
    CUSTOM_EVENTS
}
