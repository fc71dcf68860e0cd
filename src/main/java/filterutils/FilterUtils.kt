package filterutils

import app.photoeditor.state.FilterDefaults
import ixvelio.app.remove.screen.photoeditor.filter.FilterItem
import ixvelio.app.remove.screen.photoeditor.filter.FilterTab

/** The "None" entry that begins every filter tab. */
fun FilterItem.isNoneFilter(): Boolean = id == FilterDefaults.noFilter.id

/** The recently used tab, which the menu fills itself. */
fun FilterTab.isRecentTab(): Boolean = tabId == FilterDefaults.recentFilter.tabId
