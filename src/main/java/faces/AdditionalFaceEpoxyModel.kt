/*
 * Holds the data for one tile in the enhance screen's faces list and binds it onto a
 * FaceResultView. Each builder setter returns the model, so a controller can chain them before
 * adding it. bind reads every field fresh, so a rebuilt model restyles a reused holder completely.
 * equals and hashCode let the list tell when a tile's content has changed.
 */
package faces

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import com.airbnb.epoxy.EpoxyModelWithHolder
import ixvelio.app.remove.R
import ui.face.FaceResultView

/**
 * One entry of the enhance screen's faces list: the whole image (originalImage, a path) or a face
 * (its enhanced crop as thumbnail), its subtitle, whether it is selected, and whether this user may
 * use it (a locked entry is dimmed under a crown).
 */
class AdditionalFaceEpoxyModel : EpoxyModelWithHolder<FaceResultView>() {
    /**
     * The id of the face, which the click handler reads back from the model it is given.
     */
    var faceId: Int = 0
    var thumbnail: Bitmap? = null
    var originalImage: String? = null
    var subtitle: String = ""
    var selected: Boolean = false
    var unlocked: Boolean = true
    /**
     * Receives the model, its holder, the tapped view and a position argument, which bind always
     * passes as 0.
     */
    var clickListener: ((AdditionalFaceEpoxyModel, FaceResultView, View, Int) -> Unit)? = null

    /**
     * Overridden only so that chaining keeps this type, not the base model type.
     */
    override fun id(key: CharSequence?, vararg otherKeys: CharSequence?): AdditionalFaceEpoxyModel = apply { super.id(key, *otherKeys) }
    fun faceId(value: Int) = apply { faceId = value }
    fun thumbnail(value: Bitmap?) = apply { thumbnail = value }
    fun originalImage(value: String?) = apply { originalImage = value }
    fun subtitle(value: String) = apply { subtitle = value }
    fun selected(value: Boolean) = apply { selected = value }
    fun unlocked(value: Boolean) = apply { unlocked = value }
    fun clickListener(value: (AdditionalFaceEpoxyModel, FaceResultView, View, Int) -> Unit) = apply { clickListener = value }

    override fun getDefaultLayout() = R.layout.item_additional_face

    override fun createNewHolder(parent: android.view.ViewParent) = FaceResultView()

    override fun bind(holder: FaceResultView) {
        // A thumbnail takes priority over originalImage. The path is decoded on the calling thread
        // at every bind. If both are null, or the file fails to decode, the image is cleared.
        holder.faceImageView.setImageBitmap(thumbnail ?: originalImage?.let { BitmapFactory.decodeFile(it) })
        holder.faceImageView.alpha = if (unlocked) 1f else 0.4f
        holder.itemView.findViewById<View>(R.id.ivLock).visibility = if (unlocked) View.GONE else View.VISIBLE
        holder.faceTextView.text = subtitle
        holder.itemView.isSelected = selected
        // 0x33000000 is a translucent black overlay for the selected tile, and 0 clears it. Both
        // branches are set so that a recycled holder never keeps another tile's highlight.
        holder.itemView.setBackgroundColor(if (selected) 0x33000000 else 0)
        holder.itemView.setOnClickListener { view -> clickListener?.invoke(this, holder, view, 0) }
    }

    /**
     * The thumbnail is compared by identity, so a newly decoded bitmap with the same pixels still
     * counts as a change.
     */
    override fun equals(other: Any?) = other is AdditionalFaceEpoxyModel && super.equals(other) && faceId == other.faceId &&
        thumbnail === other.thumbnail && originalImage == other.originalImage && subtitle == other.subtitle &&
        selected == other.selected && unlocked == other.unlocked

    /**
     * The thumbnail is left out, which keeps equal models hashing alike because equals only
     * compares its reference.
     */
    override fun hashCode() = listOf(super.hashCode(), faceId, originalImage, subtitle, selected, unlocked).hashCode()
}
