package app.ui.epoxy

/** How a tool tile is drawn: SMALL is icon over a one-line short title, MEDIUM icon beside the full title. */
enum class ServiceViewStyle { SMALL, MEDIUM }
