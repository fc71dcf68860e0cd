package touch

import android.view.View
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyTouchHelper

/** The layer list's swipe: a row swiped away hands its position (index 0 is the top layer) to [onSwiped]. */
class LayerSwipeCallbacks(private val onSwiped: (Int) -> Unit) : EpoxyTouchHelper.SwipeCallbacks<EpoxyModel<*>>() {
    override fun onSwipeCompleted(model: EpoxyModel<*>?, itemView: View?, position: Int, direction: Int) {
        onSwiped(position)
    }
}
