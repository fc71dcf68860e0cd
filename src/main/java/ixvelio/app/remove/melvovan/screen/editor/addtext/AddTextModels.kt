/*
 * Builds the add-text dialog's Epoxy pieces: a property delegate that stores a value and asks its
 * controller for a new model build on every write, function-style setters that assign the
 * controllers' items, selection and callbacks, and one tile model shared by the short row, its
 * "More" tile and the all-styles grid. Each tile binds a TextItem to a TextView made in code, and
 * a tile without an item is drawn as the "More" tile.
 */
package ixvelio.app.remove.melvovan.screen.editor.addtext

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.editor.common.TextItem
import textstyle.applyFont
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A controller property: setting it rebuilds the controller's models. [index] names which one. */
open class ModelPropertyDelegate<T>(private var value: T, private val controller: EpoxyController, val index: Int) :
    ReadWriteProperty<Any?, T> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        // The value is stored before the rebuild is requested, so buildModels sees the new value
        // when it runs.
        this.value = value
        controller.requestModelBuild()
    }
}

/** [ModelPropertyDelegate] of the all-styles grid. */
class AllStylePropertyDelegate<T>(value: T, controller: EpoxyController, index: Int) :
    ModelPropertyDelegate<T>(value, controller, index)

fun AddTextController.setItems(items: List<TextItem>) { this.items = items }
fun AddTextController.setSelectedId(id: String?) { selectedId = id }
fun AddTextController.setCallbacks(callback: (TextItem) -> Unit) { callbacks = callback }
fun AddTextController.setSeeAllCallback(callback: () -> Unit) { seeAllCallback = callback }
fun AddTextAllStyleController.setItems(items: List<TextItem>) { this.items = items }
fun AddTextAllStyleController.setSelectedId(id: String?) { selectedId = id }
fun AddTextAllStyleController.setCallbacks(callback: (TextItem) -> Unit) { callbacks = callback }

/** A style tile: the style's sample text in its font and colours, outlined when selected. */
abstract class StyleTileModel<M : StyleTileModel<M>> : EpoxyModel<TextView>() {
    var item: TextItem? = null
    var selected = false
    var onClick: View.OnClickListener? = null

    /**
     * The cast holds because each subclass passes itself as M, as the three tile classes below do,
     * so the setters return the concrete type and chain.
     */
    @Suppress("UNCHECKED_CAST")
    private fun self(): M = this as M

    fun item(item: TextItem): M = self().also { it.item = item }
    fun selected(selected: Boolean): M = self().also { it.selected = selected }
    fun onClick(listener: View.OnClickListener): M = self().also { it.onClick = listener }
    /**
     * Overridden only to return M, so id() chains with item(), selected() and onClick().
     */
    override fun id(id: CharSequence?): M {
        super.id(id)
        return self()
    }

    /**
     * The view is built in buildView, but this id still serves as Epoxy's default view type, so
     * all three tile classes share one view type.
     */
    override fun getDefaultLayout(): Int = R.layout.dialog_fragment_add_text

    override fun buildView(parent: ViewGroup): View = TextView(parent.context).apply {
        // A 64dp square: at density 2.0 each side is 128 px.
        val size = (64 * resources.displayMetrics.density).toInt()
        layoutParams = ViewGroup.MarginLayoutParams(size, size)
        gravity = Gravity.CENTER
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
    }

    override fun bind(view: TextView) {
        val item = item
        // With no item this is the "More" tile: tmpl_more in black, the default font, a grey
        // background and the content description "more".
        view.text = item?.text ?: view.context.getString(R.string.tmpl_more)
        view.setTextColor(item?.textColor ?: Color.BLACK)
        view.applyFont(item?.font ?: 0, item?.textStyle ?: 0)
        view.contentDescription = item?.id ?: "more"
        view.background = GradientDrawable().apply {
            // The drawable is made anew on each bind, so a recycled view never keeps the previous
            // tile's 2dp outline; at density 2.0 the corner radius is 16 px and the stroke 4 px.
            cornerRadius = 8 * view.resources.displayMetrics.density
            setColor(item?.backgroundColor ?: Color.parseColor("#EEEEEE"))
            if (selected) setStroke((2 * view.resources.displayMetrics.density).toInt(), Color.parseColor("#4014EF"))
        }
        view.isSelected = selected
        view.setOnClickListener(onClick)
    }

    /**
     * Clearing the listener keeps a recycled view from firing the previous tile's click.
     */
    override fun unbind(view: TextView) = view.setOnClickListener(null)

    /**
     * Only the class, item and selection count, not the id or onClick, so Epoxy's diff redraws a
     * tile only when its style or selection changes.
     */
    override fun equals(other: Any?): Boolean =
        other is StyleTileModel<*> && other.javaClass == javaClass && other.item == item && other.selected == selected

    override fun hashCode(): Int = (item?.hashCode() ?: 0) * 31 + selected.hashCode()
}

/** A style in the short row. */
class TextItemModel_ : StyleTileModel<TextItemModel_>()

/** The short row's last tile: "More" opens the full list. */
class MoreItemModel_ : StyleTileModel<MoreItemModel_>()

/** A style in the all-styles grid. */
class AllStyleItemModel : StyleTileModel<AllStyleItemModel>()
