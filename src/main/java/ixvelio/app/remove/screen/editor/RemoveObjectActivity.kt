package ixvelio.app.remove.screen.editor

import app.fragment.BaseToolActivity

/** The remove object screen: started by the picker and BaseToolActivity's routes; its tool joins with that issue. */
class RemoveObjectActivity : BaseToolActivity() {
    companion object {
        const val REQUEST_CODE = 0
        const val classInit = 0
    }
}
