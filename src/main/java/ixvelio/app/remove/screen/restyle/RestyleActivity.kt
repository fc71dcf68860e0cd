package ixvelio.app.remove.screen.restyle

import app.fragment.BaseToolActivity

/** The restyle screen: started by the picker and BaseToolActivity's routes; its tool joins with that issue. */
class RestyleActivity : BaseToolActivity() {
}
