package storage

import app.core.AppContextProvider
import java.io.File

/** A file of the given name in the app's cache folder (template thumbnails are kept there). */
fun cacheFile(name: String): File = File(AppContextProvider.getContext().cacheDir, name)
