// Stand-in for the Facebook SDK's app-events ConversionsAPICustomEventField (not served): only the
// type is used (SectionCustomEventFieldMapping).
package conversions;

public enum EventField {
    VALUE_TO_SUM,
    EVENT_TIME,
    EVENT_NAME
}
