package app.editor.util

import android.content.res.Resources

/** The whole text of a raw resource, read as UTF-8. */
fun Resources.readRawResourceText(id: Int): String =
    openRawResource(id).bufferedReader(Charsets.UTF_8).use { it.readText() }
