/*
 * Builds one selectable swatch per colour string and highlights the one equal to selectedItem.
 * Setting the list or the selection rebuilds the models. A tap selects that colour, which rebuilds
 * the highlight, and then passes the colour to callbacks.
 */
package ixvelio.app.remove.screen.profilephoto

import com.airbnb.epoxy.EpoxyController
import kq.profilePhotoColor

class ProfilePhotoColorEpoxyController : EpoxyController() {

    var colors = listOf<String>()
        set(value) {
            field = value
            requestModelBuild()
        }
    var selectedItem: String? = null
        set(value) {
            field = value
            requestModelBuild()
        }

    var callbacks: ((String) -> Unit)? = null

    private fun colorViews() {
        if (colors.isEmpty()) {
            return
        }
        for (color in colors) {
            profilePhotoColor {
                // The ids are the colour strings themselves, so each colour must appear only once
                // in the list.
                id(color)
                selected(color == selectedItem)
                color(color)
                colorSize(40f)
                clickListener { model, parentView, clickedView, position ->
                    selectedItem = color
                    callbacks?.invoke(color)
                }
            }
        }
    }

    override fun buildModels() {
        colorViews()
    }
}
