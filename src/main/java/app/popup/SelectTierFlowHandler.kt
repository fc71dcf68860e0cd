package app.popup

/**
 * Once the user is premium (for example after buying from the BEST tier), the locked action the
 * sheet was opened for runs and the sheet closes. Nothing happens while the user is not premium.
 */
internal class SelectTierFlowHandler(private val owner: SelectTierSheet) : suspend (Boolean) -> Unit {
    override suspend fun invoke(isPremium: Boolean) {
        if (!isPremium) return
        owner.onUnlocked?.invoke()
        owner.onUnlocked = null
        owner.dismissAllowingStateLoss()
    }
}
