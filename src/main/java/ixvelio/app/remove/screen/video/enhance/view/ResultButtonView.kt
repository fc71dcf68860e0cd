package ixvelio.app.remove.screen.video.enhance.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The enhancer screen's save button: enabled once the result video is downloaded. */
class ResultButtonView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    fun setOnClick(onClick: () -> Unit) {
        setOnClickListener { if (isEnabled) onClick() }
    }
}
