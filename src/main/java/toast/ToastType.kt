package toast

import androidx.annotation.ColorRes
import ixvelio.app.remove.R

/** The kind of an [AppToast]: it sets the toast's background colour. */
enum class ToastType(@ColorRes val background: Int) {
    SUCCESS(R.color.toast_success),
    WARNING(R.color.toast_warning),
}
