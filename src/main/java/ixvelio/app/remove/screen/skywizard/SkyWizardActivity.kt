package ixvelio.app.remove.screen.skywizard

import app.fragment.BaseToolActivity

/** The sky screen: started by the picker and BaseToolActivity's routes; its tool joins with that issue. */
class SkyWizardActivity : BaseToolActivity() {
    companion object {
        const val classInitMarker = 0
    }
}
