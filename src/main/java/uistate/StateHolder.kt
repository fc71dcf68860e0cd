package uistate

/** An error popup's state whose retry hands its detail back to the screen (ProfilePhotoActionHandler kinds 1-3). */
interface StateHolder
