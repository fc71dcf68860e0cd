package analytics

/** An analytics event named ahead of time, for a view (a toast) to log when it happens. */
data class AnalyticsEvent(val name: String)
