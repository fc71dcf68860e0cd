package popup

/**
 * The two ways on from a locked action's choice sheet: [launchPicker] opens the premium plans (the
 * action runs on return if the user is premium then), [checkHistoryAndLaunch] runs it after a
 * rewarded ad watched to the end.
 */
interface PopupActions {
    fun launchPicker()
    fun checkHistoryAndLaunch()
}
