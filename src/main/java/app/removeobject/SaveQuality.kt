package app.removeobject

/** The quality the remove-object result is saved at (the save button saves at BEST). */
enum class SaveQuality { BEST }
