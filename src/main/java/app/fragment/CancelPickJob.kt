/*
 * Reports a cancelled image pick by sending ProcessPickCancelled on actionChannel.
 */
package app.fragment

import pickup.PickupImageState as PickState

internal suspend fun SubscriptionViewModel.cancelPickJob() {
    actionChannel.send(PickState.ProcessPickCancelled)
}
