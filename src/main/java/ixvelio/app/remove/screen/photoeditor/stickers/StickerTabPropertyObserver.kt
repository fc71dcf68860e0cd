package ixvelio.app.remove.screen.photoeditor.stickers

import com.airbnb.epoxy.EpoxyController
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Delegate for the tab controller's properties: every assignment rebuilds the models.
 * propertyIndex only tells the properties apart.
 */
class StickerTabPropertyObserver<T>(
    initialValue: T,
    private val controller: EpoxyController,
    val propertyIndex: Int,
) : ObservableProperty<T>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {
        controller.requestModelBuild()
    }
}
