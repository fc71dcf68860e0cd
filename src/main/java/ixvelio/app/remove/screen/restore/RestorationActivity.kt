package ixvelio.app.remove.screen.restore

import app.fragment.BaseToolActivity

/** The restore screen: started by the picker and BaseToolActivity's routes; its tool joins with that issue. */
class RestorationActivity : BaseToolActivity() {
    companion object {
        const val ACTIVITY_ID = 0
    }
}
