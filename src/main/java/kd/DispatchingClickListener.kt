package kd

import android.view.View
import ixvelio.app.remove.data.AnimeEffect
import ixvelio.app.remove.screen.anime.effects.EffectSelectionActivity

/**
 * The app's click lambdas that R8 merged into one class, known by this short name; a mode picks
 * the case. Only the case its callers build is written: 4, the sample style on the
 * anime style tutorial (owner the EffectSelectionActivity, arg its AnimeEffect): the tutorial is
 * done, and the style is chosen as a tap on it in the list would.
 */
class DispatchingClickListener(private val mode: Int, private val owner: Any?, private val arg: Any?) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            4 -> {
                val activity = owner as EffectSelectionActivity
                activity.viewModel.markTutorialShown()
                (arg as? AnimeEffect)?.let { activity.viewModel.selectEffect(it) }
            }
        }
    }
}
