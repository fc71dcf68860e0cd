/*
 * Builds a ProfilePhotoRatioView in code and binds a ratio, a selected flag and a click listener
 * to it for Epoxy. bind pushes the values into the view. handlePostBind then reads them back from
 * the view to set the text, the selected state, a blue or ink text color and a 36dp height. The
 * click listener counts only by presence in diffing, equals and hashCode. addTo throws unless bit
 * 0 of the assigned-attributes set is on.
 */
package ixvelio.app.remove.screen.profilephoto

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import ixvelio.app.remove.R
import ixvelio.app.remove.data.ProfilePhotoConfig.ProfilePhotoRatio
import app.work.dpToPx
import java.util.BitSet

/** EpoxyModel for [ProfilePhotoRatio]. */
class ProfilePhotoRatioEpoxyModel : EpoxyModel<View>(), GeneratedModel<View> {
  /**
   * Three bits are allocated, but only bit 0 is read, in addTo; callers must set it before adding
   * the model.
   */
  val assignedAttributes_ProfilePhotoRatioEpoxyModel = BitSet(3)

  var ratio: ProfilePhotoRatio? = null

  var itemSelected: Boolean = false

  var clickListener: WrappedEpoxyModelClickListener<*, *>? = null

  /**
   * The bit check runs after super.addTo has already handed the model to the controller.
   */
  override fun addTo(modelCollector: EpoxyController) {
    super.addTo(modelCollector)
    addWithDebugValidation(modelCollector)
    if (!assignedAttributes_ProfilePhotoRatioEpoxyModel.get(0)) {
      throw IllegalStateException("A value is required for setItem")
    }
  }

  override fun bind(view: View) {
     val localView = view as ProfilePhotoRatioView
    localView.setClickListener(clickListener)
    localView.setItemSelected(itemSelected)
    localView.setItem(ratio)
  }

  /**
   * When the previous model is another class, all three values are set; otherwise only the values
   * that changed are pushed.
   */
  override fun bind(view: View, previousModel: EpoxyModel<*>) {
     val localView = view as ProfilePhotoRatioView
    if (previousModel !is ProfilePhotoRatioEpoxyModel) {
      localView.setClickListener(clickListener)
      localView.setItemSelected(itemSelected)
      localView.setItem(ratio)
      return
    }
     val localPrevModel = previousModel as ProfilePhotoRatioEpoxyModel
    // Only nullness is compared, so replacing listener A with a non-null listener B skips the call
    // and the view keeps A.
    if ((clickListener == null) != (localPrevModel.clickListener == null)) {
      localView.setClickListener(clickListener)
    }
    if (itemSelected != localPrevModel.itemSelected) {
      localView.setItemSelected(itemSelected)
    }
    if (ratio != localPrevModel.ratio) {
      localView.setItem(ratio)
    }
  }

  /**
   * Both dimensions start as WRAP_CONTENT; handlePostBind later overrides the height.
   */
  override fun buildView(parent: ViewGroup): View {
     val v = ProfilePhotoRatioView(parent.context)
    v.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    return v
  }

  /**
   * The view comes only from buildView, so asking for a layout resource throws.
   */
  override fun getDefaultLayout(): Int {
    throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
  }

  /**
   * Every instance reports view type 0.
   */
  override fun getViewType(): Int {
    return 0
  }

  /**
   * Reads itemSelected, item and clickListener from the view, so it depends on bind having pushed
   * the model's values first.
   */
  override fun handlePostBind(view: View, position: Int) {
     val localView = view as ProfilePhotoRatioView
    val dataBindingPosition = position
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", dataBindingPosition)
    localView.isSelected = localView.itemSelected
    localView.setText(localView.item.text)
    localView.setOnClickListener(localView.clickListener)
    val color = if (localView.itemSelected) R.color.blue_500 else R.color.ink500
    localView.setTextColor(ContextCompat.getColor(localView.context, color))
    // Keeps the width and sets the height to 36dp converted to pixels.
    localView.setLayoutParams(
            localView.layoutParams.apply {
                height = dpToPx(36, localView.context)
            }
        )
  }

  override fun handlePreBind(
      holder: EpoxyViewHolder,
      view: View,
      position: Int
  ) {
     val localView = view as ProfilePhotoRatioView
    val dataBindingPosition = position
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", dataBindingPosition)
  }

  /**
   * Each item spans the full row; with 3 total spans, this returns 3.
   */
  override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
     val spanSize_ProfilePhotoRatioEpoxyModel = totalSpanCount
    return spanSize_ProfilePhotoRatioEpoxyModel
  }

  /**
   * With super hash h, ratio hash r, selected set and a listener present, the result is
   * ((h*28629151 + r)*31 + 1)*31 + 1.
   */
  override fun hashCode(): Int {
    var result = super.hashCode() * 28629151
    result += ratio?.hashCode() ?: 0
    result = 31 * result + (if (itemSelected) 1 else 0)
    result = 31 * result + (if (clickListener != null) 1 else 0)
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is ProfilePhotoRatioEpoxyModel) {
      return false
    }
    if (!super.equals(other)) {
      return false
    }
    if (ratio != other.ratio) {
      return false
    }
    if (itemSelected != other.itemSelected) {
      return false
    }
    // Two models with different non-null listeners are still equal.
    if ((clickListener == null) != (other.clickListener == null)) {
      return false
    }

    return true
  }

  override fun toString(): String {
    return "ProfilePhotoRatioViewModel_{" +
        "item_ProfilePhotoRatio=" + ratio +
        ", itemSelected_Boolean=" + itemSelected +
        ", clickListener_OnClickListener=" + clickListener +
        "}" + super.toString()
  }

  /**
   * Only the listener is cleared on unbind; the selection and the item stay on the view.
   */
  override fun unbind(view: View) {
     val localView = view as ProfilePhotoRatioView
    localView.setClickListener(null)
  }

  /**
   * Returns this so calls can chain from id.
   */
  override fun id(id: Long): EpoxyModel<View> {
    super.id(id)
    return this
  }
}
