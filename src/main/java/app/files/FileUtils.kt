package app.files

import java.io.File

object FileUtils {
    /** Deletes the file, or the folder with everything in it; true when nothing is left. */
    @JvmStatic
    fun deleteFile(file: File): Boolean = file.deleteRecursively()
}
