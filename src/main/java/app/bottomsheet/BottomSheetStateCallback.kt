package app.bottomsheet

import android.view.View
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * A sheet's state changes, by [kind]: 1, the background generation sheet: dragged away (hidden),
 * it is dismissed. Other kinds do nothing yet.
 */
class BottomSheetStateCallback(private val target: Any, private val kind: Int) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (kind == 1 && newState == BottomSheetBehavior.STATE_HIDDEN) (target as DialogFragment).dismissAllowingStateLoss()
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}
