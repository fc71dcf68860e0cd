package app.ui.components

import logging.Logger
import timber.log.Timber

/** A warning on the app's log (View.viewScope warns with it). */
fun Logger.w(message: String) = Timber.w(message)
