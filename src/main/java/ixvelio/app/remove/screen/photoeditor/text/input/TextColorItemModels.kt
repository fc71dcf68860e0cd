/*
 * Epoxy models for the text dialog's add-colour item and its colour swatches, built in code:
 * getDefaultLayout returns 0 and buildView constructs the view directly. Each setter calls
 * onMutation before storing its value. bind copies the stored values onto the view and calls
 * updateUi so it redraws from them. Click listeners count in equals and hashCode only by being
 * present or absent.
 */
package ixvelio.app.remove.screen.photoeditor.text.input

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.WrappedEpoxyModelClickListener

/** Epoxy model of the text dialog's colour-picker item (the @ModelView TextAddColorItemView). */
class TextAddColorItemViewModel_ : EpoxyModel<TextAddColorItemView>() {
    private var clickListener: View.OnClickListener? = null

    fun clickListener(listener: View.OnClickListener): TextAddColorItemViewModel_ = apply { onMutation(); clickListener = listener }

    override fun getDefaultLayout(): Int = 0

    override fun buildView(parent: ViewGroup): View = TextAddColorItemView(parent.context)

    override fun bind(view: TextAddColorItemView) {
        view.clickListener = clickListener
        view.updateUi()
    }

    override fun unbind(view: TextAddColorItemView) = view.setOnClickListener(null)

    /**
     * A new listener instance in place of an old one leaves two models equal, so Epoxy sees no
     * change and does not rebind for it.
     */
    override fun equals(other: Any?): Boolean =
        other is TextAddColorItemViewModel_ && super.equals(other) && (clickListener == null) == (other.clickListener == null)

    /**
     * With the same base hash h, a model with a listener hashes to h*31+1 and one without hashes
     * to h*31, matching equals.
     */
    override fun hashCode(): Int = super.hashCode() * 31 + (if (clickListener != null) 1 else 0)
}

/** Epoxy model of a colour swatch of the text dialog (the @ModelView TextColorItemView). */
class TextColorItemViewModel_ : EpoxyModel<TextColorItemView>() {
    private var color = ""
    private var itemSelected = false
    private var clickListener: View.OnClickListener? = null

    fun color(color: String): TextColorItemViewModel_ = apply { onMutation(); this.color = color }
    fun itemSelected(selected: Boolean): TextColorItemViewModel_ = apply { onMutation(); itemSelected = selected }
    /**
     * The wrapper passes this model and its view to the listener on a click.
     */
    fun clickListener(listener: OnModelClickListener<TextColorItemViewModel_, TextColorItemView>): TextColorItemViewModel_ =
        apply { onMutation(); clickListener = WrappedEpoxyModelClickListener(listener) }

    override fun getDefaultLayout(): Int = 0

    override fun buildView(parent: ViewGroup): View = TextColorItemView(parent.context)

    override fun bind(view: TextColorItemView) {
        view.color = color
        view.isItemSelected = itemSelected
        view.clickListener = clickListener
        view.updateUi()
    }

    override fun unbind(view: TextColorItemView) = view.setOnClickListener(null)

    override fun equals(other: Any?): Boolean =
        other is TextColorItemViewModel_ && super.equals(other) && color == other.color && itemSelected == other.itemSelected &&
            (clickListener == null) == (other.clickListener == null)

    override fun hashCode(): Int = listOf(super.hashCode(), color, itemSelected, clickListener != null).hashCode()
}
