package state

import errors.ErrorState

/**
 * The passport maker could not read the picked photo (it could not be resized for the upload):
 * the remove-background screen shows its error layout, from which the user tries again or picks
 * another photo.
 */
class PassportMakerState : ErrorState
