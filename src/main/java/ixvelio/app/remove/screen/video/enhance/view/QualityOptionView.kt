package ixvelio.app.remove.screen.video.enhance.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

/**
 * The enhancer screen's quality badge: shows the task's tier icon; a tap moves to the next tier
 * (HD, FHD, 2K) and tells the option-change listener.
 */
class QualityOptionView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    private var quality = "HD"
    private var onOptionChange: ((View, String) -> Unit)? = null

    init {
        setOnClickListener {
            quality = QUALITIES[(QUALITIES.indexOf(quality) + 1) % QUALITIES.size]
            onOptionChange?.invoke(this, quality)
        }
    }

    fun setQualityIcon(resId: Int) = setImageResource(resId)

    fun setOnOptionChangeListener(listener: (View, String) -> Unit) {
        onOptionChange = listener
    }

    private companion object {
        val QUALITIES = listOf("HD", "FHD", "2K")
    }
}
