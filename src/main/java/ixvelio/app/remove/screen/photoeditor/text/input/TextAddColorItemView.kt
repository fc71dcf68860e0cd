/*
 * Renders the fixed first cell of the color row, a card that opens the custom color picker when
 * tapped. The constructor inflates the layout, checks that the layout has the image view, and
 * styles the card. After each bind, updateUi attaches the click listener.
 */
package ixvelio.app.remove.screen.photoeditor.text.input

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelView
import com.google.android.material.imageview.ShapeableImageView
import ixvelio.app.remove.R
import androidx.viewbinding.ViewBindings

/**
 * Epoxy generates TextAddColorItemViewModel_ from this view, and the view wraps both its width and
 * its height.
 */
@ModelView(autoLayout = ModelView.Size.WRAP_WIDTH_WRAP_HEIGHT)
class TextAddColorItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    CardView(context, attrs) {

    /**
     * Epoxy sets this callback while binding, and updateUi then attaches it to the card itself.
     */
    @set:CallbackProp
    var clickListener: View.OnClickListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.editor_text_color_pick_item_view, this)
        // The layout must contain the color image view
        if ((ViewBindings.findChildViewById(this, R.id.image_view) as ShapeableImageView?) == null) {
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.image_view))
        }
        // The elevation and corner radius come from the same dimension resources as
        // TextColorItemView, so the two kinds of cell match.
        cardElevation = resources.getDimensionPixelSize(R.dimen.card_elevation_default).toFloat()
        radius = resources.getDimensionPixelSize(R.dimen.margin_3).toFloat()
        val typedValue = TypedValue()
        // With resolveRefs set to true, resourceId holds the theme's selectable-background
        // drawable, which then draws the touch ripple over the card's content.
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
        foreground = ContextCompat.getDrawable(context, typedValue.resourceId)

    }

    /**
     * Epoxy runs this after all props are set, so each rebind re-attaches the current listener.
     */
    @AfterPropsSet
    fun updateUi() {
        setOnClickListener(clickListener)
    }
}
