/*
 * Epoxy model for a StickerTabView built in code. Its setters record item, itemSelected and a
 * wrapped click listener, addTo rejects a model with no item, and binding copies the fields onto
 * the view. handlePostBind then sizes the view to a square, shows the tab icon from a resource or
 * a URL, toggles the selection indicator and installs the click handler. equals and hashCode cover
 * the same fields, with the listener counted only as present or absent.
 */
package ixvelio.app.remove.screen.photoeditor.stickers

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.bumptech.glide.Glide
import java.util.BitSet
import ixvelio.app.remove.R

class StickerTabItemModel : EpoxyModel<StickerTabView>(), GeneratedModel<StickerTabView> {

  @JvmField
  var item: StickerTab? = null

  // Bit 0 is set once the required item has been assigned
  @JvmField
  val assignedAttributes = BitSet(3)

  @JvmField
  var itemSelected: Boolean = false

  @JvmField
  var clickListener: WrappedEpoxyModelClickListener<StickerTabItemModel, StickerTabView>? = null

  /**
   * Setting the bit here is what lets addTo accept the model, and onMutation runs before the
   * change so Epoxy's checks on models edited after being added apply.
   */
  fun item(item: StickerTab): StickerTabItemModel {
    assignedAttributes.set(0)
    onMutation()
    this.item = item
    return this
  }

  fun itemSelected(itemSelected: Boolean): StickerTabItemModel {
    onMutation()
    this.itemSelected = itemSelected
    return this
  }

  fun clickListener(
    listener: OnModelClickListener<StickerTabItemModel, StickerTabView>
  ): StickerTabItemModel {
    onMutation()
    clickListener = WrappedEpoxyModelClickListener(listener)
    return this
  }

  override fun addTo(controller: EpoxyController) {
    super.addTo(controller)
    addWithDebugValidation(controller)
    // item is the only required attribute; itemSelected defaults to false and clickListener may
    // stay null.
    if (!assignedAttributes.get(0)) {
      throw IllegalStateException("A value is required for setItem")
    }
  }

  override fun bind(view: StickerTabView) {
    view.clickListener = clickListener
    view.itemSelected = itemSelected
    view.item = item
  }

  override fun bind(view: StickerTabView, previouslyBoundModel: EpoxyModel<*>) {
    if (previouslyBoundModel !is StickerTabItemModel) {
      view.clickListener = clickListener
      view.itemSelected = itemSelected
      view.item = item
    } else {
      val clickListener = clickListener
      // Only fields that differ from the previous model are pushed, and the listener is compared
      // by null-ness alone, matching equals.
      if ((clickListener == null) != (previouslyBoundModel.clickListener == null)) {
        view.clickListener = clickListener
      }
      val itemSelected = itemSelected
      if (itemSelected != previouslyBoundModel.itemSelected) {
        view.itemSelected = itemSelected
      }
      val item = item
      if (item != previouslyBoundModel.item) {
        view.item = item
      }
    }
  }

  override fun buildView(parent: ViewGroup): View {
    return StickerTabView(parent.context, null).apply {
      layoutParams = ViewGroup.MarginLayoutParams(
          ViewGroup.MarginLayoutParams.WRAP_CONTENT,
          ViewGroup.MarginLayoutParams.WRAP_CONTENT
      )
    }
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is StickerTabItemModel) return false
    if (!super.equals(other)) return false
    if (item != other.item) return false
    if (itemSelected != other.itemSelected) return false
    return (clickListener == null) == (other.clickListener == null)
  }

  /**
   * Views come from buildView, so no layout id exists.
   */
  public override fun getDefaultLayout(): Int =
      throw UnsupportedOperationException(
          "Layout resources are unsupported for views created programmatically."
      )

  /**
   * Each tab takes the whole span count, so in a grid it fills a row.
   */
  override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int =
      totalSpanCount

  public override fun getViewType(): Int = 0

  override fun handlePreBind(
    holder: EpoxyViewHolder,
    view: StickerTabView,
    position: Int
  ) {
    validateStateHasNotChangedSinceAdded(
        "The model was changed between being added to the controller and being bound.",
        position
    )
  }

  override fun handlePostBind(
    view: StickerTabView,
    position: Int
  ) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
    // Width and height both come from editor_sticker_tab_size, overriding the wrap_content set in
    // buildView.
    val layoutParams = view.layoutParams as ViewGroup.LayoutParams
    layoutParams.width = view.resources.getDimensionPixelSize(R.dimen.editor_sticker_tab_size)
    layoutParams.height = view.resources.getDimensionPixelSize(R.dimen.editor_sticker_tab_size)
    view.layoutParams = layoutParams

    // item is non-null here because addTo refuses models without one.
    val iconRes = view.item!!.iconRes
    val binding = view.binding
    // A positive iconRes is shown directly, while 0 or less falls back to loading iconUrl with
    // Glide and shows a placeholder meanwhile.
    if (iconRes > 0) {
      binding.listRecycler.setImageResource(view.item!!.iconRes)
    } else {
      val image = binding.listRecycler
      Glide.with(image)
          .`as`(Drawable::class.java)
          .load(view.item!!.iconUrl)
          .placeholder(R.drawable.ic_image_place_holder)
          .into(image)
    }
    binding.indicator.visibility = if (view.itemSelected) View.VISIBLE else View.GONE

    view.setOnClickListener(view.clickListener)
  }

  override fun hashCode(): Int {
    val base = super.hashCode() * 28629151
    val item = item
    return ((base + (item?.hashCode() ?: 0)) * 31 + (if (itemSelected) 1 else 0)) * 31 +
        (if (clickListener != null) 1 else 0)
  }

  override fun id(id: Long): EpoxyModel<StickerTabView> {
    super.id(id)
    return this
  }

  override fun toString(): String {
    return "StickerTabItemViewModel_{item_StickerTab=" + item + ", itemSelected_Boolean=" +
        itemSelected + ", clickListener_OnClickListener=" + clickListener + "}" +
        super.toString()
  }

  /**
   * Clears the listener held by the view when it is recycled; the next bind assigns it again.
   */
  override fun unbind(view: StickerTabView) {
    view.clickListener = null
  }
}
