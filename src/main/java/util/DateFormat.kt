package util

import android.content.Context
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

/** A config date ("yyyy-MM-dd") in the device's medium date style; any other text as it is. */
fun Context.formatDate(date: String): String =
    runCatching { SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date) }.getOrNull()
        ?.let { DateFormat.getDateInstance(DateFormat.MEDIUM, resources.configuration.locales[0]).format(it) }
        ?: date
