/*
 * An Epoxy model that builds a plain ImageView in code, full width and as tall as
 * editor_sticker_item_size, and loads its sticker with Coil on bind. Setters call onMutation
 * first. equals and hashCode compare the item and whether a click listener is set, so a new
 * listener object alone does not cause a rebind.
 */
package ixvelio.app.remove.screen.photoeditor.stickers.pager

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import coil.load
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import ixvelio.app.remove.R

/** Epoxy model of one sticker cell: the sticker image, loaded from its url. */
class StickerItemModel_ : EpoxyModel<ImageView>() {
    var item: StickerItem? = null
    var clickListener: View.OnClickListener? = null

    fun id(id: CharSequence): StickerItemModel_ = apply { super.id(id) }

    fun item(item: StickerItem): StickerItemModel_ = apply {
        onMutation()
        this.item = item
    }

    fun clickListener(listener: OnModelClickListener<StickerItemModel_, ImageView>): StickerItemModel_ = apply {
        onMutation()
        clickListener = WrappedEpoxyModelClickListener(listener)
    }

    override fun getDefaultLayout(): Int = 0

    override fun buildView(parent: ViewGroup): View = ImageView(parent.context).apply {
        // The height comes from a dimension resource, converted to whole pixels.
        val size = resources.getDimensionPixelSize(R.dimen.editor_sticker_item_size)
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size)
        scaleType = ImageView.ScaleType.FIT_CENTER
    }

    override fun bind(view: ImageView) {
        // The placeholder drawable shows until Coil finishes loading the url.
        view.load(item?.url) { placeholder(R.drawable.ic_image_place_holder) }
        view.setOnClickListener(clickListener)
    }

    /**
     * Clearing the listener keeps a recycled view from reporting this sticker's taps.
     */
    override fun unbind(view: ImageView) {
        view.setOnClickListener(null)
    }

    override fun equals(other: Any?): Boolean =
        other is StickerItemModel_ && super.equals(other) && item == other.item &&
            (clickListener == null) == (other.clickListener == null)

    /**
     * Consistent with equals: the item's hash, or 0 when there is none, then 1 or 0 for whether a
     * listener is set.
     */
    override fun hashCode(): Int =
        (super.hashCode() * 31 + (item?.hashCode() ?: 0)) * 31 + (if (clickListener != null) 1 else 0)
}
