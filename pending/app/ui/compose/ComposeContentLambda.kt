/*
 * Stores the eleven arguments and three flag words of one composable call and replays them as a
 * two-argument lambda, passing each to f_2.g in constructor order.
 */
package app.ui.compose

import app.ui.compose.d_2
import app.ui.compose.n0_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import compose.ui.alignment.p_2
import com.bumptech.glide.f_2
import kotlin.jvm.internal.Lambda
import v.b1_2
import y.e_2
import y.g_2
import y.x0_2

// Re-invokes the composable with the captured arguments when its scope restarts.
class ComposeContentLambda(
    val modifier: p_2,
    val placeholder: n0_2,
    val imageSource: d_2?,
    val contentFilter: x0_2,
    val crossfade: Boolean,
    val showPlaceholder: Boolean,
    val transform: b1_2?,
    val cacheEnabled: Boolean,
    val requestOptions: g_2,
    val sizeSpec: e_2,
    val contentScale: Function1<Any?, Any?>,
    val changedFlags: Int,
    val defaultFlags: Int,
    val unusedFlags: Int
) : Lambda(2), Function2<Composer, Int, Unit> {

    /**
     * The incoming changed value is not forwarded; only the stored flag words are passed on.
     */
    override fun invoke(composer: Composer, changed: Int) {
        changed.toInt()
        // ORing 1 sets the low bit of the stored flags before the runtime adjusts them, so 6
        // becomes 7.
        f_2.g(
            modifier, placeholder, imageSource, contentFilter, crossfade, showPlaceholder, transform, cacheEnabled, requestOptions, sizeSpec, contentScale,
            composer,
            updateChangedFlags(changedFlags or 1),
            updateChangedFlags(defaultFlags),
            unusedFlags
        )
    }
}
