@file:JvmName("ShareMedia")

package anime.result

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.editor.util.getFileUri
import java.io.File

/** Where a result is shared: any app (the chooser), or Facebook, Instagram or TikTok directly. */
enum class ShareTarget(val packageName: String?) {
    ALL(null), FB("com.facebook.katana"), INSTA("com.instagram.android"), TIKTOK("com.zhiliaoapp.musically");
}

/** Shares the file at [path] as [mimeType] to [target]'s app, or through the chooser for ALL. */
fun shareMedia(context: Context, path: String, mimeType: String, target: ShareTarget) {
    val uri = if (path.startsWith("/")) context.getFileUri(File(path)) else Uri.parse(path)
    val send = Intent(Intent.ACTION_SEND).setType(mimeType).putExtra(Intent.EXTRA_STREAM, uri)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    target.packageName?.let { send.setPackage(it) }
    val intent = if (target == ShareTarget.ALL) Intent.createChooser(send, null) else send
    try {
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: ActivityNotFoundException) {
        send.setPackage(null)
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
