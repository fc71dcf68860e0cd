/*
 * Inflates view_sticker_tab into itself and wraps its icon and indicator children in a
 * StickerTabBinding. The public fields item, itemSelected and clickListener hold state for whoever
 * binds the tab; nothing in this class applies them to the views.
 */
package ixvelio.app.remove.screen.photoeditor.stickers

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewbinding.ViewBindings
import app.viewbinding.StickerTabBinding
import ixvelio.app.remove.R

/** A sticker tab: its icon with an indicator under it while selected. */
class StickerTabView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val binding: StickerTabBinding
    var clickListener: View.OnClickListener? = null
    var itemSelected: Boolean = false
    var item: StickerTab? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_sticker_tab, this)
        val icon = ViewBindings.findChildViewById<ImageView>(this, R.id.img_icon)
        val indicator = ViewBindings.findChildViewById<View>(this, R.id.indicator)
        // Both children are required. A layout missing either one throws during construction, and
        // when both are missing only the icon's id is named.
        if (icon == null || indicator == null) {
            val id = if (icon == null) R.id.img_icon else R.id.indicator
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
        }
        binding = StickerTabBinding(this, icon, indicator)
    }
}
