package app.ui

/** The remove object screen's two ways to pick what to erase: the auto AI panel or the brush. */
enum class SpotlightMode { AUTO, MANUAL }
