package app.ui.base

import android.view.View

/** Something that holds a view: UiComponentsKt.getParentView reads its parent. */
interface ViewProvider {
    val view: View
}
