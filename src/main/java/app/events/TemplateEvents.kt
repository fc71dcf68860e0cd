package app.events

import app.tracking.TemplateAnalytics
import app.tracking.TemplateEvent

/** The template list was shown. */
fun TemplateAnalytics.logScreen(): TemplateEvent = event("SNAP_BG_TEMPLATE_LIST_SHOW")
