/*
 * Compound view showing an icon, a title and a dot marker, configured from XML attributes read
 * once at construction; the icon and title views are exposed so callers can change them later.
 */
package ixvelio.app.remove.melvovan.customview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.startup.AttrIds
import ixvelio.app.remove.R
import ixvelio.app.remove.databinding.LayoutLayerActionItemBinding

class LayerActionItemView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {
    private val binding: LayoutLayerActionItemBinding

    init {
        val rootView =
            LayoutInflater.from(context).inflate(R.layout.layout_layer_action_item, this, false)
        addView(rootView)

        binding = LayoutLayerActionItemBinding.bind(rootView)
        binding.root.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        // Attribute indices below follow the order of AttrIds.platformAttrIds as used here: 0 text
        // size, 1 text color, 2 icon, 3 title. A missing icon yields resource 0.
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            AttrIds.platformAttrIds,
            0,
            0
        )
        try {
            binding.icon.setImageResource(typedArray.getResourceId(2, 0))
            binding.title.text = typedArray.getString(3)

            // getDimension returns pixels, hence the PX unit; a zero or absent size keeps the
            // layout's own size.
            val textSize = typedArray.getDimension(0, 0f)
            if (textSize > 0f) {
                binding.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            }

            // Uses a color resource reference when given, otherwise the literal color value
            val textColor = typedArray.getColor(1, Color.TRANSPARENT)
            val textColors = typedArray.getResourceId(1, 0)
            if (textColors > 0) {
                binding.title.setTextColor(ContextCompat.getColor(context, textColors))
            } else if (typedArray.hasValue(1)) {
                binding.title.setTextColor(textColor)
            }
        } finally {
            // Recycled in finally so the array is released even if a lookup throws.
            typedArray.recycle()
        }
    }

    val imageView: ImageView
        get() = binding.icon

    val textView: TextView
        get() = binding.title

    fun setViewDotVisible(visible: Boolean) {
        // INVISIBLE rather than GONE keeps the dot's space, so the title does not shift.
        binding.viewDot.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }
}
