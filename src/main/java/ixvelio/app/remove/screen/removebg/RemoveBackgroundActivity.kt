package ixvelio.app.remove.screen.removebg

import app.fragment.BaseToolActivity

/** The remove background screen: started by the picker and BaseToolActivity's routes; its tool joins with that issue. */
class RemoveBackgroundActivity : BaseToolActivity() {
}
