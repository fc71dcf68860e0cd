package bottomsheet

import com.google.android.material.bottomsheet.BottomSheetBehavior

/** The app's bottom sheet dialogs are Material's. */
typealias BottomSheetDialog = com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Keeps a sheet in [state] (3: expanded): a sheet that settles collapsed goes back to it, and a
 * sheet swiped away closes its dialog.
 */
class SheetBehaviorCallback(private val dialog: BottomSheetDialog, private val state: Int) :
    BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: android.view.View, newState: Int) {
        when (newState) {
            BottomSheetBehavior.STATE_HIDDEN -> dialog.dismiss()
            BottomSheetBehavior.STATE_COLLAPSED -> dialog.behavior.state = state
        }
    }

    override fun onSlide(bottomSheet: android.view.View, slideOffset: Float) = Unit
}
