/*
 * Inflates the crop toolbar layout into this ConstraintLayout, binds its close icon and apply
 * label into a binding object, and lets the owner attach a click handler to each. Construction
 * fails with the resource name of the first required child that is absent.
 */
package ixvelio.app.remove.screen.photoeditor.navigation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import ixvelio.app.remove.R
import viewbinding.EditorCropBinding
import androidx.viewbinding.ViewBindings

class EditorCropBottomNavigationView(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(
    context,
    attrs,
    0
) {

  val binding: EditorCropBinding

  init {
    LayoutInflater.from(context).inflate(R.layout.editor_bottom_navigation_crop, this)
    // Tracks the id reported when a required child view is missing
    var missingId = R.id.ic_crop_close
    val icCropClose = ViewBindings.findChildViewById(this, R.id.ic_crop_close) as ImageView?
    var tvCropApply: TextView? = null
    // The apply label is only looked up once the close icon exists, so missingId names the first
    // absent view; if both are missing, ic_crop_close is reported.
    if (icCropClose != null) {
      missingId = R.id.tv_crop_apply
      tvCropApply = ViewBindings.findChildViewById(this, R.id.tv_crop_apply) as TextView?
    }
    if (icCropClose == null || tvCropApply == null) {
      throw NullPointerException(
          "Missing required view with ID: " + resources.getResourceName(missingId)
      )
    }
    binding = EditorCropBinding(this, icCropClose, tvCropApply, 0)
  }

  fun setOnApplyClickListener(listener: View.OnClickListener) {
    binding.tvCropApply.setOnClickListener(listener)
  }

  fun setOnCloseClickListener(listener: View.OnClickListener) {
    binding.icCropClose.setOnClickListener(listener)
  }
}
