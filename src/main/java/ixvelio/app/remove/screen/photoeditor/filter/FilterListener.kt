package ixvelio.app.remove.screen.photoeditor.filter

/** Told which filter the user picked in FilterMenuView. */
interface FilterListener {
    fun onFilterSelected(item: FilterItem, isNewFilter: Boolean) {}
}
