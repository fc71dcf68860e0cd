package ixvelio.app.remove.data

import ixvelio.app.remove.screen.removebg.editbackground.BackgroundPhoto

/** A background photo of the backgrounds answer: the edit-background screen's [BackgroundPhoto] (url, thumbnail url). */
typealias PhotoBackground = BackgroundPhoto
