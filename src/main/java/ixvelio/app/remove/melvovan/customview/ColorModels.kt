/*
 * Epoxy models for a round colour row. ColorItemModel draws one filled circle from a colour
 * string, with a grey ring when selected. ColorPickerModel draws a red-green-blue sweep circle.
 * Both build a bare ImageView in code, size it from a dp value on every bind, and report taps to
 * an optional listener. Their setters return the model for chaining.
 */
package ixvelio.app.remove.melvovan.customview

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.OnModelClickListener
import ixvelio.app.remove.R

/** Pixels for [dp] on the view's screen. */
private fun View.dpPx(dp: Float): Int = (dp * resources.displayMetrics.density).toInt()

/** One round colour swatch of a colour list; [selected] draws a ring around it. */
class ColorItemModel : EpoxyModel<ImageView>() {
    private var color: String = "#000000"
    private var selected = false
    private var iconSizeDp = 32f
    private var clickListener: OnModelClickListener<ColorItemModel, ImageView>? = null

    fun id(id: String): ColorItemModel { super.id(id); return this }
    fun color(color: String): ColorItemModel { this.color = color; return this }
    fun selected(selected: Boolean): ColorItemModel { this.selected = selected; return this }
    fun iconSizeDp(dp: Float): ColorItemModel { iconSizeDp = dp; return this }
    fun clickListener(listener: OnModelClickListener<ColorItemModel, ImageView>): ColorItemModel { clickListener = listener; return this }

    // Only the view type comes from this layout id, because buildView creates the ImageView
    // itself. ColorPickerModel returns the same id, so Epoxy can recycle one view between the two
    // models. Each bind therefore sets size, drawable and listener again.
    override fun getDefaultLayout(): Int = R.layout.layereditor_color_item
    override fun buildView(parent: ViewGroup): View = ImageView(parent.context)

    override fun bind(view: ImageView) {
        // The size is dp times screen density, truncated: 32 dp at density 2.625 gives 84 px.
        val size = view.dpPx(iconSizeDp)
        view.layoutParams = ViewGroup.MarginLayoutParams(size, size)
        view.isSelected = selected
        view.setImageDrawable(GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            // parseColor throws IllegalArgumentException for a string it cannot parse.
            setColor(Color.parseColor(this@ColorItemModel.color))
            if (selected) setStroke(view.dpPx(2f), Color.GRAY)
        })
        // The position argument is always 0.
        view.setOnClickListener { v -> clickListener?.onClick(this, view, v, 0) }
    }

    // Epoxy compares models with equals to decide whether to rebind. The listener is left out, so
    // a new listener alone counts as no change. hashCode skips iconSizeDp, which still keeps equal
    // models equal-hashed.
    override fun equals(other: Any?): Boolean =
        other is ColorItemModel && super.equals(other) && color == other.color && selected == other.selected && iconSizeDp == other.iconSizeDp
    override fun hashCode(): Int = 31 * (31 * super.hashCode() + color.hashCode()) + selected.hashCode()
}

/** The colour list's first item, which opens the colour picker. */
class ColorPickerModel : EpoxyModel<ImageView>() {
    private var iconSizeDp = 32f
    private var clickListener: OnModelClickListener<ColorPickerModel, ImageView>? = null

    fun id(id: String): ColorPickerModel { super.id(id); return this }
    fun iconSizeDp(dp: Float): ColorPickerModel { iconSizeDp = dp; return this }
    fun clickListener(listener: OnModelClickListener<ColorPickerModel, ImageView>): ColorPickerModel { clickListener = listener; return this }

    override fun getDefaultLayout(): Int = R.layout.layereditor_color_item
    override fun buildView(parent: ViewGroup): View = ImageView(parent.context)

    override fun bind(view: ImageView) {
        val size = view.dpPx(iconSizeDp)
        view.layoutParams = ViewGroup.MarginLayoutParams(size, size)
        view.setImageDrawable(GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            colors = intArrayOf(Color.RED, Color.GREEN, Color.BLUE)
            gradientType = GradientDrawable.SWEEP_GRADIENT
        })
        view.setOnClickListener { v -> clickListener?.onClick(this, view, v, 0) }
    }
}
