/*
 * Two Epoxy models that build FilterItemView cells in code rather than inflating a layout. Each
 * setter calls onMutation before it changes a field, and equals and hashCode cover the bound
 * fields, so Epoxy can tell when a cell needs rebinding. A click listener counts only as set or
 * not set, so replacing one listener with another is not seen as a change. bind attaches the click
 * listener and unbind removes it, so a recycled cell never reports an old tap.
 */
package ixvelio.app.remove.screen.photoeditor.filter

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import app.photoeditor.state.FilterDefaults

/** Epoxy model of the "None" filter cell. */
class FilterNoneModel_ : EpoxyModel<FilterItemView>() {
    var clickListener: View.OnClickListener? = null

    fun id(id: CharSequence): FilterNoneModel_ = apply { super.id(id) }

    fun onClick(listener: OnModelClickListener<FilterNoneModel_, FilterItemView>): FilterNoneModel_ = apply {
        // onMutation runs before the field changes, so Epoxy's check against changing a model it
        // has already added comes first.
        onMutation()
        clickListener = WrappedEpoxyModelClickListener(listener)
    }

    /**
     * No layout resource: buildView creates the view, so 0 is returned.
     */
    override fun getDefaultLayout(): Int = 0

    override fun buildView(parent: ViewGroup): View = FilterItemView(parent.context)

    override fun bind(view: FilterItemView) {
        // The None cell always shows the icon and title of FilterDefaults.noFilter and always
        // hides its intensity bar.
        view.image.setImageResource(FilterDefaults.noFilter.iconRes)
        view.title.setText(FilterDefaults.noFilter.titleRes)
        view.intensityBar.visibility = View.GONE
        view.setOnClickListener(clickListener)
    }

    override fun unbind(view: FilterItemView) = view.setOnClickListener(null)

    /**
     * The listener is compared only by whether it is present, as in hashCode.
     */
    override fun equals(other: Any?): Boolean =
        other is FilterNoneModel_ && super.equals(other) && (clickListener == null) == (other.clickListener == null)

    override fun hashCode(): Int = super.hashCode() * 31 + (if (clickListener != null) 1 else 0)
}

/** Epoxy model of a filter cell: its preview image, name, selection and intensity bar. */
class FilterItemModel_ : EpoxyModel<FilterItemView>() {
    var filter: FilterItem? = null
    var uri: Uri? = null
    var isSelected = false
    var showIntensityBar = false
    var clickListener: View.OnClickListener? = null

    fun id(id: CharSequence): FilterItemModel_ = apply { super.id(id) }
    fun filter(filter: FilterItem): FilterItemModel_ = apply { onMutation(); this.filter = filter }
    fun uri(uri: Uri?): FilterItemModel_ = apply { onMutation(); this.uri = uri }
    fun isSelected(isSelected: Boolean): FilterItemModel_ = apply { onMutation(); this.isSelected = isSelected }
    fun showIntensityBar(show: Boolean): FilterItemModel_ = apply { onMutation(); showIntensityBar = show }

    fun onClick(listener: OnModelClickListener<FilterItemModel_, FilterItemView>): FilterItemModel_ = apply {
        onMutation()
        clickListener = WrappedEpoxyModelClickListener(listener)
    }

    override fun getDefaultLayout(): Int = 0

    override fun buildView(parent: ViewGroup): View = FilterItemView(parent.context)

    override fun bind(view: FilterItemView) {
        // Without a filter, bind returns at once and changes nothing on the view.
        val item = filter ?: return
        // Without a rendered preview the filter's own icon stands in.
        if (uri != null) view.image.setImageURI(uri) else view.image.setImageResource(item.iconRes)
        view.title.setText(item.titleRes)
        // The cell's own selected state; the bar under it is separate and shows only while
        // showIntensityBar is true.
        view.isSelected = isSelected
        view.intensityBar.visibility = if (showIntensityBar) View.VISIBLE else View.GONE
        view.setOnClickListener(clickListener)
    }

    override fun unbind(view: FilterItemView) = view.setOnClickListener(null)

    override fun equals(other: Any?): Boolean =
        other is FilterItemModel_ && super.equals(other) && filter == other.filter && uri == other.uri &&
            isSelected == other.isSelected && showIntensityBar == other.showIntensityBar &&
            (clickListener == null) == (other.clickListener == null)

    /**
     * Hashes the same fields that equals compares, with the listener counted only as present or
     * absent.
     */
    override fun hashCode(): Int =
        listOf(super.hashCode(), filter, uri, isSelected, showIntensityBar, clickListener != null).hashCode()
}
