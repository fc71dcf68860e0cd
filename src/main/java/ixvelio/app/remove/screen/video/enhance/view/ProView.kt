package ixvelio.app.remove.screen.video.enhance.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/**
 * The video enhance editor's Pro hint (its text is set in the layout): shown to free users,
 * hidden once the user is Pro.
 */
class ProView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    fun setPro(isPro: Boolean) {
        visibility = if (isPro) View.GONE else View.VISIBLE
    }
}
