package pickup

/**
 * Where a picked image leads, sent on a tool view model's action channel. The ordinals are
 * BaseToolActivity.handlePickupState's routes (1 remove object ... 11 restoration), so keep the
 * order.
 */
enum class PickupImageState {
    ProcessingPickImage,
    ProcessPickObjectRemovalDone,
    ProcessPickRemoveWireDone,
    ProcessPickRemoveTextDone,
    ProcessPickEnhanceDone,
    ProcessPickRestyleDone,
    ProcessPickAnimeDone,
    ProcessPickRemoveBackgroundDone,
    ProcessPickEditorDone,
    ProcessPickProfilePhoto,
    ProcessPickSkyWizardDone,
    ProcessPickRestorationDone,
    ProcessPickFailed,
    ProcessPickCancelled,
}
