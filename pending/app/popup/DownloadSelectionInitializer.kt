/*
 * Produces one of two values for TierSelectDialog, chosen by index: for 0 it inflates the image
 * download quality layout and wraps it in a DownloadSelectionBinding, and for any other index it
 * returns the dialog's ARG_SESSION_ID argument. Because it is a Function0<Any> called through
 * invoke(), callers receive Any and must cast it to the type that matches the index they passed.
 * The layout path checks each required child view before building the binding and throws on the
 * first one that is missing.
 */
package app.popup

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.viewbinding.DownloadSelectionBinding
import ixvelio.app.remove.R

internal class DownloadSelectionInitializer(
    private val fragment: TierSelectDialog,
    private val index: Int
): Function0<Any>{
    override fun invoke(): Any {

        // Only index 0 takes the layout branch, and 1, -1 or any other value returns the session
        // id. When arguments are null or hold no ARG_SESSION_ID string, orEmpty turns the result
        // into an empty string rather than null.
        return when (index) {
            0 -> {
                // No parent is passed, so the root is inflated detached and its layout params are
                // not resolved against a container.
                val view = fragment.layoutInflater.inflate(
                        R.layout.download_image_selection_dialog,
                        null,
                        false
                )
                // Fails on the first required child view that the layout does not contain
                fun missingView(id: Int): Nothing =
                    throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
                val divider = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.divider) as View? ?: missingView(R.id.divider)
                val divider2 = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.divider2) as View? ?: missingView(R.id.divider2)
                val ibClose = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.ibClose) as ImageButton? ?: missingView(R.id.ibClose)
                // This lookup and the ones below it keep no result and only make inflation fail
                // early if the layout lacks one of these views.
                androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.ivBestIcon) as ImageView? ?: missingView(R.id.ivBestIcon)
                androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.ivIcon) as ImageView? ?: missingView(R.id.ivIcon)
                androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.ivProBadge) as ImageView? ?: missingView(R.id.ivProBadge)
                androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.textBestQuality) as TextView? ?: missingView(R.id.textBestQuality)
                androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.textDescriptionBest) as TextView? ?: missingView(R.id.textDescriptionBest)
                androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.textDescriptionHigh) as TextView? ?: missingView(R.id.textDescriptionHigh)
                androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.textHighQuality) as TextView? ?: missingView(R.id.textHighQuality)
                val tvSale = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tvSale) as TextView? ?: missingView(R.id.tvSale)
                androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tvSelectQuality) as TextView? ?: missingView(R.id.tvSelectQuality)
                val vBestQuality = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.vBestQuality) as ConstraintLayout? ?: missingView(R.id.vBestQuality)
                val vHighQuality = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.vHighQuality) as ConstraintLayout? ?: missingView(R.id.vHighQuality)
                // The root is cast to ConstraintLayout, so a layout with any other root type
                // throws ClassCastException here.
                DownloadSelectionBinding(
                        view as ConstraintLayout,
                        divider,
                        divider2,
                        ibClose,
                        tvSale,
                        vBestQuality,
                        vHighQuality
                )
            }

            else -> fragment.arguments?.getString("ARG_SESSION_ID").orEmpty()
        }
    }
}
