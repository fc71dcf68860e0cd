/*
 * Builds one selectable item per configured ratio and marks the one equal to selectedItem.
 * Assigning items or the selection rebuilds the models. A tap selects the item before passing it
 * to callbacks, so the highlight moves even when no callback is set.
 */
package ixvelio.app.remove.screen.profilephoto

import com.airbnb.epoxy.EpoxyController
import ixvelio.app.remove.data.ProfilePhotoConfig.ProfilePhotoRatio

class ProfilePhotoRatioEpoxyController : EpoxyController() {

    var items = listOf<ProfilePhotoRatio>()
        set(value) {
            field = value
            requestModelBuild()
        }
    var selectedItem: ProfilePhotoRatio? = null
        set(value) {
            field = value
            requestModelBuild()
        }

    var callbacks: ((ProfilePhotoRatio) -> Unit)? = null

    private fun colorViews() {
        if (items.isEmpty()) {
            return
        }
        for (item in items) {
            ratio {
                // The ids come from toString, so no two ratios may print the same way.
                id(item.toString())
                selected(item == selectedItem)
                data(item)
                clickListener { model, parentView, clickedView, position ->
                    selectedItem = item
                    callbacks?.invoke(item)
                }
            }
        }
    }

    override fun buildModels() {
        colorViews()
    }
}
