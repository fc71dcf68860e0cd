/*
 * A callable action for the saved-image popup. Kind 0 calls onSaveActionAddNew on the receiver,
 * and any other kind leaves the receiver for home.
 */
package app.fragment

import app.norvitra.SnapNavigator

internal class SavedImageAction(
    private val receiver: app.fragment.BaseToolActivity,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        dispatch()
    }

    fun dispatch() {
        when (this.kind) {
            0 -> this.receiver.onSaveActionAddNew()
            else -> {
                // Go back to the home screen and close this one.
                SnapNavigator.openHome(this.receiver)
                this.receiver.finish()
            }
        }

    }
}
