package models

import app.epoxy.models.AlbumEpoxyModel
import com.airbnb.epoxy.EpoxyController

/** The Kotlin builder Epoxy writes for the album card model: builds it and adds it. */
inline fun EpoxyController.albumItem(modelInitializer: AlbumEpoxyModel.() -> Unit) {
    add(AlbumEpoxyModel().apply(modelInitializer))
}
