// Stand-in for the Facebook SDK's app-events ConversionsAPIUserAndAppDataField (not served): only
// the type is used (SectionFieldMapping).
package conversions;

public enum FieldValue {
    ANON_ID,
    APP_USER_ID,
    ADVERTISER_ID
}
