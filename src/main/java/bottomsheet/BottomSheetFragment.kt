package bottomsheet

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The app's base of its bottom sheets (the pickers' update-permission sheets): a Material bottom
 * sheet dialog fragment.
 */
open class BottomSheetFragment : BottomSheetDialogFragment()
