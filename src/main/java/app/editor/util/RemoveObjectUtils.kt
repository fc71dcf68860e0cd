package app.editor.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.util.Base64
import java.util.Stack

/** Whether the device has a connected network; the remove-object calls fail fast with 1600 without one. */
@Suppress("DEPRECATION")
fun isNetworkAvailable(context: Context): Boolean =
    (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true

/** The top of the stack, or null when it is empty. */
fun <T> Stack<T>.peekOrNull(): T? = if (isEmpty()) null else peek()

/** Decodes a base64 image (an optional `data:...;base64,` prefix is skipped); null if it is not an image. */
fun decodeBase64BitmapNoContext(base64: String): Bitmap? = runCatching {
    val bytes = Base64.decode(base64.substringAfter("base64,"), Base64.DEFAULT)
    BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
}.getOrNull()
