package util

import filterutils.isNoneFilter
import ixvelio.app.remove.screen.photoeditor.filter.FilterItem

/** No filter picked, or the "None" filter: nothing for the filter tool to save. */
fun FilterItem?.isDefaultFilter(): Boolean = this == null || isNoneFilter()
