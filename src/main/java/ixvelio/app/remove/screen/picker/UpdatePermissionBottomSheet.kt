/*
 * Shows a bottom sheet with two actions. `onCreateView` inflates the layout and stores a binding;
 * `onViewCreated` reads that binding to attach click listeners. The companion supplies a launcher
 * that creates the sheet and maps an index to a `ColorPickerOption`.
 */
package ixvelio.app.remove.screen.picker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import binding.UpdatePermissionBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ixvelio.app.remove.R

class UpdatePermissionBottomSheet :
  bottomsheet.BottomSheetFragment() {
  /**
   * Set in `onCreateView`; `onViewCreated` needs it non-null.
   */
  var binding: UpdatePermissionBinding? = null

  public override
  fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?):
    View {
    val inflate = layoutInflater.inflate(R.layout.bottom_sheet_update_permission, viewGroup, false)
    // Both text views are required; if one is absent, inflation fails with a
    // `NullPointerException` naming the missing resource.
    val textView = ViewBindings.findChildViewById<TextView>(inflate, R.id.select_more_photo)
    val i = R.id.select_more_photo
    if (textView == null) {
      throw NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(i))
    }
    val textView2 = ViewBindings.findChildViewById<TextView>(inflate, R.id.update_permission)
    val i2 = R.id.update_permission
    if (textView2 == null) {
      throw NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(i2))
    }
    val binding = UpdatePermissionBinding(inflate as LinearLayout
  , textView, textView2
  , 0)
    this.binding = binding
    return inflate
  }

  public override
  fun onViewCreated(view: View, bundle: Bundle?) {
    super.onViewCreated(view, bundle)
    var binding = this.binding
    // Throws `IllegalArgumentException` if `onCreateView` has not stored a binding.
    requireNotNull(binding)
    // The root view and `selectMorePhoto` share the listener class, told apart by codes 0 and 1.
    binding.root.setOnClickListener(UpdatePermissionClickListener(this
  , 0))
    binding = this.binding
    requireNotNull(binding)

    binding.selectMorePhoto.setOnClickListener(UpdatePermissionClickListener(this
  , 1))
  }

  /**
   * The index lambda reads `ColorPickerOption.entries` directly, so an index outside its range
   * throws.
   */
  companion object : bottomsheet.PermissionSheetLauncher({ UpdatePermissionBottomSheet() }, { ColorPickerOption.entries[it] })
}
