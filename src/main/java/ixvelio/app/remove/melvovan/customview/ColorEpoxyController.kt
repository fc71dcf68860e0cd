/*
 * Epoxy controller that renders a row of color swatches, led by a picker item when enablePicker is
 * true. Any change to the selection, callbacks, color list, icon size or picker flag requests a
 * model rebuild. A swatch click records its color as selectedItem, which rebuilds the row with
 * that swatch marked, and then reports the color through Callbacks.
 */
package ixvelio.app.remove.melvovan.customview

import com.airbnb.epoxy.EpoxyController
import kotlin.properties.Delegates

class ColorEpoxyController() : EpoxyController() {
    var selectedItem: String? by Delegates.observable<String?>(null) { _, _, _ -> requestModelBuild() }
    var callbacks: Callbacks? by Delegates.observable<Callbacks?>(null) { _, _, _ -> requestModelBuild() }
    var colors: List<String> by Delegates.observable<List<String>>(emptyList()) { _, _, _ -> requestModelBuild() }
    var iconSizeDp: Float by Delegates.observable(32f) { _, _, _ -> requestModelBuild() }
    var enablePicker: Boolean by Delegates.observable(true) { _, _, _ -> requestModelBuild() }

    interface Callbacks {
        fun onColorSelected(color: String)
        fun onColorPickerItemClicked() {}
    }

    override fun buildModels() {
        if (enablePicker) {
            colorPickerView()
        }
        colorViews()
    }

    private fun colorPickerView() {
        ColorPickerModel()
            .id("color_picker_item")
            .iconSizeDp(iconSizeDp)
            .clickListener { _, _, _, _ -> callbacks?.onColorPickerItemClicked() }
            .addTo(this)
    }

    private fun colorViews() {
        if (colors.isEmpty()) {
            return
        }
        colors.forEach { color ->
            ColorItemModel()
                .id(color)
                .selected(color == selectedItem)
                .color(color)
                .iconSizeDp(iconSizeDp)
                .clickListener { _, _, _, _ ->
                    selectedItem = color
                    // selectedItem is set before the callback, so the rebuild request has already
                    // been made when the callback runs.
                    callbacks?.onColorSelected(color)
                }
                .addTo(this)
        }
    }
}
