package ixvelio.app.remove.screen.enhance

import app.fragment.BaseToolActivity

/** The enhance screen: started by the picker and BaseToolActivity's routes; its tool joins with that issue. */
class EnhanceImageActivity : BaseToolActivity() {
    companion object {
        const val STABLE = 0
    }
}
