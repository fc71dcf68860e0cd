package ixvelio.app.remove.screen.removebg.editbackground

/** The detail of a failed reset's error popup: its button clears the edit-background state. */
object ResetResult
