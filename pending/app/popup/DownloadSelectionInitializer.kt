package app.popup

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.viewbinding.DownloadSelectionBinding
import ixvelio.app.remove.R

/**
 * The result depends on index. 0 builds a DownloadSelectionBinding; any other value returns the
 * ARG_SESSION_ID argument, or "" if absent. Callers must cast the Any themselves.
 */
internal class DownloadSelectionInitializer(
    private val fragment: TierSelectDialog,
    private val index: Int
): Function0<Any>{
    override fun invoke(): Any {

        return when (index) {
            0 -> {
                // There is no parent, so the root's layout_ attributes from the XML are not turned
                // into layout params.
                val view = fragment.layoutInflater.inflate(
                        R.layout.download_image_selection_dialog,
                        null,
                        false
                )
                // Fails on the first required child view that the layout does not contain
                fun missingView(id: Int): Nothing =
                    throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
                // A missing required child stops inflation, naming its resource.
                val divider = f3.b_2.u(R.id.divider, view) as View? ?: missingView(R.id.divider)
                val divider2 = f3.b_2.u(R.id.divider2, view) as View? ?: missingView(R.id.divider2)
                val ibClose = f3.b_2.u(R.id.ibClose, view) as ImageButton? ?: missingView(R.id.ibClose)
                // These views are looked up only to check that they exist. The binding does not
                // keep them, but a missing one still throws.
                f3.b_2.u(R.id.ivBestIcon, view) as ImageView? ?: missingView(R.id.ivBestIcon)
                f3.b_2.u(R.id.ivIcon, view) as ImageView? ?: missingView(R.id.ivIcon)
                f3.b_2.u(R.id.ivProBadge, view) as ImageView? ?: missingView(R.id.ivProBadge)
                f3.b_2.u(R.id.textBestQuality, view) as TextView? ?: missingView(R.id.textBestQuality)
                f3.b_2.u(R.id.textDescriptionBest, view) as TextView? ?: missingView(R.id.textDescriptionBest)
                f3.b_2.u(R.id.textDescriptionHigh, view) as TextView? ?: missingView(R.id.textDescriptionHigh)
                f3.b_2.u(R.id.textHighQuality, view) as TextView? ?: missingView(R.id.textHighQuality)
                val tvSale = f3.b_2.u(R.id.tvSale, view) as TextView? ?: missingView(R.id.tvSale)
                f3.b_2.u(R.id.tvSelectQuality, view) as TextView? ?: missingView(R.id.tvSelectQuality)
                val vBestQuality = f3.b_2.u(R.id.vBestQuality, view) as ConstraintLayout? ?: missingView(R.id.vBestQuality)
                val vHighQuality = f3.b_2.u(R.id.vHighQuality, view) as ConstraintLayout? ?: missingView(R.id.vHighQuality)
                // The layout root must be a ConstraintLayout, or this cast throws
                // ClassCastException.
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
