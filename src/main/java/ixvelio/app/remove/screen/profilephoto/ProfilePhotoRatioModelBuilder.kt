package ixvelio.app.remove.screen.profilephoto

import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import ixvelio.app.remove.data.ProfilePhotoConfig.ProfilePhotoRatio

/**
 * Builder calls for [ProfilePhotoRatioEpoxyModel], as Epoxy's Kotlin extensions give them:
 * `ratio { id(..); selected(..); data(..); clickListener { .. } }` adds one ratio chip.
 */
inline fun EpoxyController.ratio(modelInitializer: ProfilePhotoRatioEpoxyModel.() -> Unit) {
    ProfilePhotoRatioEpoxyModel().apply(modelInitializer).addTo(this)
}

fun ProfilePhotoRatioEpoxyModel.selected(selected: Boolean): ProfilePhotoRatioEpoxyModel = apply {
    itemSelected = selected
}

/** Sets the ratio shown; addTo rejects a model whose ratio was never set. */
fun ProfilePhotoRatioEpoxyModel.data(item: ProfilePhotoRatio): ProfilePhotoRatioEpoxyModel = apply {
    assignedAttributes_ProfilePhotoRatioEpoxyModel.set(0)
    ratio = item
}

fun ProfilePhotoRatioEpoxyModel.clickListener(
    listener: OnModelClickListener<ProfilePhotoRatioEpoxyModel, View>?,
): ProfilePhotoRatioEpoxyModel = apply {
    clickListener = listener?.let { WrappedEpoxyModelClickListener(it) }
}
