/*
 * Every assignment to any of the three properties, even one with an equal value, calls
 * requestModelBuild, so the list redraws.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic

import com.airbnb.epoxy.EpoxyController
import kotlin.properties.Delegates

abstract class BaseListEpoxyController<T> : EpoxyController() {
    var items: List<T> by Delegates.observable(emptyList()) { _, _, _ -> requestModelBuild() }
    var callback: ((T, Int) -> Unit)? by Delegates.observable<((T, Int) -> Unit)?>(null) { _, _, _ ->
        requestModelBuild()
    }
    var selectedItem: T? by Delegates.observable<T?>(null) { _, _, _ -> requestModelBuild() }
}
