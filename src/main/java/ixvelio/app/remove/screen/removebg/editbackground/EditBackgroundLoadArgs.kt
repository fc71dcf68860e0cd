package ixvelio.app.remove.screen.removebg.editbackground

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs

/** The edit-background screen's argument: the cut-out (a PNG with a transparent background) to put over a new background. */
data class EditBackgroundLoadArgs(val editFilePath: String) : NavArgs {
    fun toBundle(): Bundle = bundleOf("editFilePath" to editFilePath)

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = EditBackgroundLoadArgs(requireNotNull(bundle.getString("editFilePath")) { "editFilePath" })
    }
}
