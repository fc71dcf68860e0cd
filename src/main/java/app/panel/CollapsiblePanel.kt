package app.panel

import androidx.compose.animation.core.Animatable

/** A panel's openness, 0 (collapsed) to 1 (expanded), animated by [animateTo]. */
class CollapsiblePanel(initial: Int = 1) {
    private val progress = Animatable(initial.toFloat())

    val value: Float get() = progress.value

    val isExpanded: Boolean get() = progress.targetValue > 0.5f

    suspend fun animateTo(target: Int) {
        progress.animateTo(target.toFloat())
    }
}
