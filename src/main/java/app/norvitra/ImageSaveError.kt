package app.norvitra

import errors.ErrorState

/** The passport maker's cut-out could not be written to the app's files. */
object ImageSaveError : ErrorState
