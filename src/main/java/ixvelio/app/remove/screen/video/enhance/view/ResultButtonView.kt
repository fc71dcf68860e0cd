package ixvelio.app.remove.screen.video.enhance.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The enhancer screen's save button: enabled, and shown, once the result video is downloaded. */
class ResultButtonView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    fun setOnClick(onClick: () -> Unit) {
        setOnClickListener { if (isEnabled) onClick() }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        visibility = if (enabled) VISIBLE else INVISIBLE
    }
}
