package state

/**
 * The pick step a tool screen routes on (handlePickupState): the picker's name for the pickup
 * state the pick jobs send. The type argument is not used.
 */
@Suppress("UNUSED_TYPEALIAS_PARAMETER")
typealias ProcessResult<T> = pickup.PickupImageState
