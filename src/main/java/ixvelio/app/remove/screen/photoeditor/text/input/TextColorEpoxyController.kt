/*
 * Builds the color row with Epoxy: one picker cell, then one cell per color string. Every
 * assignment to a public property asks for a model rebuild, so changing the colors, the selection
 * or the callbacks redraws the row. Taps go out through Callbacks.
 */
package ixvelio.app.remove.screen.photoeditor.text.input

import android.view.View
import com.airbnb.epoxy.EpoxyController
import kotlin.properties.Delegates

class TextColorEpoxyController : EpoxyController() {

    /**
     * A row is drawn as selected only when its string equals this value exactly, so a color that
     * is not in the colors list highlights no row.
     */
    var selectedItem: String? by Delegates.observable<String?>(null) { _, _, _ -> requestModelBuild() }

    var callbacks: Callbacks? by Delegates.observable<Callbacks?>(null) { _, _, _ -> requestModelBuild() }

    var colors: List<String> by Delegates.observable<List<String>>(emptyList()) { _, _, _ -> requestModelBuild() }

    override fun buildModels() {
        // The picker cell is added first, so it always sits at the start of the row.
        colorPickerView()
        colorViews()
    }

    private fun colorPickerView() {
        textAddColorItemView {
            id("color_picker_item")
            clickListener(View.OnClickListener {
                callbacks?.onColorPickerItemClicked()
            })
        }
    }

    private fun colorViews() {
        if (colors.isEmpty()) {
            return
        }
        colors.forEach { color ->
            textColorItemView {
                // Each model id is the color string itself, so the entries in colors must be
                // distinct to keep the ids unique.
                id(color)
                itemSelected(color == selectedItem)
                color(color)
                clickListener { model, parentView, clickedView, position ->
                    selectedItem = color
                    callbacks?.onColorItemSelected(color)
                }
            }
        }
    }

    interface Callbacks {
        fun onColorItemSelected(color: String)
        fun onColorPickerItemClicked()
    }
}
