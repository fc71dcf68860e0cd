/*
 * Sets two styles on EffectsEpoxyController with a callback that records what it receives. It then
 * checks that the adapter holds one AnimeEffectItemModel per style, in the same order, and that
 * the second tile's click listener passes that style to the callback. The looper is idled after
 * setEffects so any model build posted to the main thread has run before the adapter is read.
 */
package ixvelio.app.remove.screen.anime.effects

import android.os.Looper
import ixvelio.app.remove.data.AnimeEffect
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A category's styles become AnimeEffectItemModel tiles when its effects are set (EffectsPropertyObserver), and a tile's tap hands its style on. */
@RunWith(RobolectricTestRunner::class)
class EffectsEpoxyControllerTest {
    @Test
    fun eachStyleIsATileAndATapHandsItOn() {
        var chosen: AnimeEffect? = null
        val controller = EffectsEpoxyController { chosen = it }
        val effects = listOf(AnimeEffect("Posterise", "posterize", null, "Colour", false, null), AnimeEffect("Outline", "outline", null, "Comic", true, null))
        controller.setEffects(effects)
        shadowOf(Looper.getMainLooper()).idle()
        val models = controller.adapter.copyOfModels.map { it as AnimeEffectItemModel }
        assertEquals(effects, models.map { it.effect })
        models[1].clickListener!!.onClick(null)
        assertEquals(effects[1], chosen)
    }
}
