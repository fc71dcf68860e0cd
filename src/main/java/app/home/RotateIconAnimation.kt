/*
 * Turns the icon to 180 degrees when expanded and back to 0 otherwise, each over a 300 ms tween,
 * suspending until the animation stops.
 */
package app.home

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

suspend fun RotateIconAnimation(
    expanded: Boolean,
    rotation: Animatable<Float, AnimationVector1D>
) {
    if (expanded) rotation.animateTo(180f, tween(300)) else rotation.animateTo(0f, tween(300))
}
