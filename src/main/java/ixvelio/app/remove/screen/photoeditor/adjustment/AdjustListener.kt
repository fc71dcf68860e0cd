package ixvelio.app.remove.screen.photoeditor.adjustment

/** Told which adjustment the user picked in AdjustMenuView. */
interface AdjustListener {
    fun onAdjustSelected(item: AdjustFilterItem) {}
}
