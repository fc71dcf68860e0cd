/*
 * Renders one selectable color swatch in the text-color row. The constructor inflates the layout
 * and binds the swatch image and two selection backgrounds, throwing if any of them is missing.
 * Epoxy then sets color, isItemSelected and clickListener. updateUi reads them to paint the
 * swatch, show or hide the selection backgrounds, and attach the click listener. Because every
 * prop is read again in updateUi, a recycled view is fully refreshed on each bind.
 */
package ixvelio.app.remove.screen.photoeditor.text.input

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.google.android.material.imageview.ShapeableImageView
import databinding.EditorTextColorItemViewBinding
import ixvelio.app.remove.R
import androidx.viewbinding.ViewBindings

/**
 * Epoxy generates TextColorItemViewModel_ from this view, and its setters follow the annotated
 * properties.
 */
@ModelView(autoLayout = ModelView.Size.WRAP_WIDTH_WRAP_HEIGHT)
class TextColorItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    CardView(context, attrs) {

    private val binding: EditorTextColorItemViewBinding

    /**
     * This must be set before updateUi runs, or reading it throws because it was never
     * initialized.
     */
    @set:ModelProp
    lateinit var color: String

    /**
     * The generated model exposes this as itemSelected, which is what the controller calls.
     */
    @set:ModelProp
    var isItemSelected = false

    @set:CallbackProp
    var clickListener: View.OnClickListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.editor_text_color_item_view, this)
        // Bind the required child views; a missing one is reported by its resource name
        val imageView = ViewBindings.findChildViewById(this, R.id.image_view) as ShapeableImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.image_view))
        val selectedBg1 = ViewBindings.findChildViewById<View>(this, R.id.selected_bg1)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.selected_bg1))
        val selectedBg2 = ViewBindings.findChildViewById<View>(this, R.id.selected_bg2)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.selected_bg2))
        // The binding is built by hand from the views found above and keeps those references for
        // updateUi.
        binding = EditorTextColorItemViewBinding(this, imageView, selectedBg1, selectedBg2)
        cardElevation = resources.getDimensionPixelSize(R.dimen.card_elevation_default).toFloat()
        radius = resources.getDimensionPixelSize(R.dimen.margin_3).toFloat()
    }

    /**
     * Returns 0 both for strings Color.parseColor rejects (for example "#12", which has too few
     * digits) and for a valid fully transparent value such as "#00000000".
     */
    private fun parseColor(color: String): Int {
        return try {
            Color.parseColor(color)
        } catch (ex: Exception) {
            0
        }
    }

    private fun toggleSelectedBgVisibility() {
        // Both backgrounds always share one visibility, so the selection mark is either fully
        // shown or fully hidden.
        binding.selectedBg1.isVisible = isItemSelected
        binding.selectedBg2.isVisible = isItemSelected
    }

    @AfterPropsSet
    fun updateUi() {
        val colorView = binding.imageView
        val colorInt = parseColor(color)
        // A zero result shows the transparent-circle drawable in place of a solid fill, so an
        // unparsable string still draws a visible swatch.
        if (colorInt == 0) {
            colorView.setBackgroundResource(R.drawable.ic_transparent_circle)
        } else {
            colorView.setBackgroundColor(colorInt)
        }
        toggleSelectedBgVisibility()
        // The listener is attached again after every bind, so a recycled view never keeps the
        // previous model's listener.
        setOnClickListener(clickListener)
    }
}
