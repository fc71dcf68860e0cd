package imaging

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

/** Decodes an image the backend answers as Base64 (a data-URI header allowed). */
object BitmapLoader {
    fun load(context: Context, image: String?): Bitmap {
        val bytes = Base64.decode(image.orEmpty().substringAfter("base64,"), Base64.DEFAULT)
        return requireNotNull(BitmapFactory.decodeByteArray(bytes, 0, bytes.size)) { "Undecodable image" }
    }
}
