package ixvelio.app.remove.screen.anime.effects

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import ixvelio.app.remove.data.AnimeEffect

/**
 * One anime style's tile: its thumbnail over its name (a premium style marked ◆). The epoxy model
 * (AnimeEffectItemModel) and the tutorial's sample item set the effect and the click listener,
 * then call [updateUi].
 */
class AnimeEffectItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var effect: AnimeEffect? = null
    var clickListener: View.OnClickListener? = null
        set(value) { field = value; setOnClickListener(value); isClickable = value != null }

    private val thumbnail = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private val name = TextView(context).apply { gravity = Gravity.CENTER }

    init {
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(thumbnail, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (96 * resources.displayMetrics.density).toInt()))
            addView(name)
        })
    }

    /** Draws the current effect. */
    fun updateUi() {
        val effect = effect
        name.text = when {
            effect == null -> ""
            effect.isPremium -> "${effect.name} ◆"
            else -> effect.name
        }
        val url = effect?.thumbnailUrl
        if (url != null) Glide.with(this).load(url).into(thumbnail) else { Glide.with(this).clear(thumbnail); thumbnail.setImageDrawable(null) }
    }
}
