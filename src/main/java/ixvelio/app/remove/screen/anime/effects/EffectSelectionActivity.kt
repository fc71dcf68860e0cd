package ixvelio.app.remove.screen.anime.effects

import app.fragment.BaseToolActivity

/** The anime effect screen: started by the picker and BaseToolActivity's routes; its tool joins with that issue. */
class EffectSelectionActivity : BaseToolActivity() {
    companion object {
        const val classInit = 0
    }
}
