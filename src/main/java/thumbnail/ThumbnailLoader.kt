package thumbnail

import android.net.Uri
import android.widget.ImageView
import coil.Coil
import coil.request.ImageRequest

/** A layer row's thumbnail: the picture at the uri, or the plain colour when there is none. */
object ThumbnailLoader {
    @JvmStatic
    fun load(view: ImageView, color: Int, uri: Uri?) {
        if (uri == null) {
            Coil.imageLoader(view.context).enqueue(ImageRequest.Builder(view.context).data(null).target(view).build())
            view.setImageDrawable(null)
            view.setBackgroundColor(color)
            return
        }
        Coil.imageLoader(view.context).enqueue(ImageRequest.Builder(view.context).data(uri).target(view).build())
    }
}
