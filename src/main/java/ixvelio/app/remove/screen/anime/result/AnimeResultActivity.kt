package ixvelio.app.remove.screen.anime.result

import app.fragment.BaseToolActivity

/** The anime result screen: started by the picker and BaseToolActivity's routes; its tool joins with that issue. */
class AnimeResultActivity : BaseToolActivity() {
    companion object {
        const val ZERO_VALUE = 0
    }
}
