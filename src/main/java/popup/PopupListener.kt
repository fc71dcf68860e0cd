package popup

/**
 * Host of the limit / premium popups: opens the premium plans, or goes on once the premium state
 * (or the ad shown instead) allows it.
 */
interface PopupListener {
    fun openPremiumPlan()
    fun observePremiumState()
}
