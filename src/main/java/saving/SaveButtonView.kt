package saving

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import ixvelio.app.remove.R

/**
 * The toolbar's save button. DISABLE greys it out, ENABLE saves on tap, LIMIT shows the premium
 * badge: a tap still reaches the handler, which then leads to the premium offer.
 */
class SaveButtonView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    var state: SaveState = SaveState.DISABLE
        private set

    fun setState(state: SaveState) {
        this.state = state
        isEnabled = state != SaveState.DISABLE
        setCompoundDrawablesWithIntrinsicBounds(if (state == SaveState.LIMIT) R.drawable.ic_save_premium else 0, 0, 0, 0)
    }

    fun setOnClick(onClick: () -> Unit) {
        setOnClickListener { if (state != SaveState.DISABLE) onClick() }
    }
}
