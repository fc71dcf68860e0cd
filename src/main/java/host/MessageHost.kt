package host

/**
 * A screen that shows [ScreenEvent][uistate.ScreenEvent]s: a message from a string resource, and
 * its controls turned off under the loading while a request runs (ProfilePhotoActionHandler kind 6).
 */
interface MessageHost {
    fun getString(resId: Int): String
    fun showMessage(message: String, isError: Boolean)
    fun showLoading(withTitle: String)
    fun dismissLoading()
}
