package app.savevideo

import android.app.Dialog
import android.content.Context

/** The upload dialog's window: a plain dialog in the given theme (DimBackgroundDialog). */
class ImagePickerListener(context: Context, themeResId: Int) : Dialog(context, themeResId)
