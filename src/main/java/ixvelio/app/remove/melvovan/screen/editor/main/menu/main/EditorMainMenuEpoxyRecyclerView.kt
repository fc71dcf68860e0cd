package ixvelio.app.remove.melvovan.screen.editor.main.menu.main

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.airbnb.epoxy.EpoxyRecyclerView

/** The layer menu's list of rows (EditorMenuLayerView's rcv_layer). */
class EditorMainMenuEpoxyRecyclerView(context: Context, attrs: AttributeSet?) : EpoxyRecyclerView(context, attrs) {
    /** After a layer is inserted at [index], the list scrolls to show its row. */
    fun insertLayerAnimation(parent: View, index: Int) {
        if (parent.isShown) smoothScrollToPosition(index) else scrollToPosition(index)
    }
}
