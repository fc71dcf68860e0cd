package ixvelio.app.remove.screen.photoeditor.filter

/** The filter menu's tabs, in display order; the recent tab is one of them. */
class FilterMenu(@JvmField val tabs: List<FilterTab>)
