package ixvelio.app.remove.screen.video.enhance.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import ixvelio.app.remove.R

/**
 * The editor's tier choice, sent with the new task: HD, or Full HD ("FHD"), which an unpaid user
 * unlocks with a rewarded ad when the enhancement starts. HD is chosen at first.
 */
class TierOptionView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /** The chosen tier as a flow (the editor reads `currentQuality.value`). */
    val currentQuality = kotlinx.coroutines.flow.MutableStateFlow("HD")
    var quality: String
        get() = currentQuality.value
        private set(value) { currentQuality.value = value }

    private val options = listOf("HD" to R.string.common_hd_quality, "FHD" to R.string.common_fhd_quality).map { (tier, text) ->
        TextView(context).apply {
            setText(text)
            gravity = Gravity.CENTER
            setPadding(0, 24, 0, 24)
            setOnClickListener { select(tier) }
        }.also { addView(it, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)) }
    }

    init {
        orientation = HORIZONTAL
        select(quality)
    }

    /**
     * Only tiers above the video's own resolution are offered: a video whose short side already
     * reaches HD (720) can go to Full HD only.
     */
    fun setMinQuality(size: android.util.Size) {
        val hdReached = minOf(size.width, size.height) >= 720
        options[0].isEnabled = !hdReached
        if (hdReached) select("FHD")
    }

    fun select(tier: String) {
        quality = tier
        options.forEachIndexed { i, view ->
            val chosen = (i == 0) == (tier == "HD")
            view.isSelected = chosen
            view.setTypeface(null, if (chosen) Typeface.BOLD else Typeface.NORMAL)
            view.alpha = if (chosen) 1f else 0.5f
        }
    }
}
