package app.popup

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.RatingBar
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import analytics.AnalyticsLogger
import app.core.AppContextProvider
import app.core2.PrefsHelper
import homescreen.RatingSource
import ixvelio.app.remove.R

/**
 * Asks the user to rate the app with one to five stars. Four or five stars open the app's store
 * page, fewer open a feedback e-mail. Submitting stores "submitted_rating", so the home screen
 * stops asking, then runs onSubmit.
 */
class RatingDialogFragment : DialogFragment() {

    var source: RatingSource = RatingSource.SETTING
    var onSubmit: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val ratingBar = RatingBar(context).apply {
            numStars = 5
            stepSize = 1f
            // at its own width: a bar stretched to the dialog's draws as many stars as fit
            layoutParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER_HORIZONTAL)
        }
        AnalyticsLogger.getInstance().logEvent("POPUP_RATING_LAUNCH", bundleOf("source" to source.value))
        return AlertDialog.Builder(context)
            .setTitle(R.string.rating_dialog_title)
            .setMessage(R.string.rating_dialog_message)
            .setView(FrameLayout(context).apply { addView(ratingBar) })
            .setPositiveButton(R.string.rating_dialog_submit) { _, _ -> submit(ratingBar.rating.toInt()) }
            .setNegativeButton(R.string.rating_dialog_later, null)
            .create()
    }

    private fun submit(stars: Int) {
        if (stars <= 0) {
            return
        }
        val context = requireContext()
        AnalyticsLogger.getInstance().logEvent(
            "POPUP_RATING_SUBMIT",
            bundleOf("source" to source.value, "star" to stars)
        )
        PrefsHelper.putBooleanPref(AppContextProvider.getApplication(), "submitted_rating", true)
        val intent = if (stars >= 4) {
            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
        } else {
            val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
            Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.rating_email_subject, version))
        }
        try {
            startActivity(intent)
        } catch (e: android.content.ActivityNotFoundException) {
            // No store or mail app: the rating is still recorded.
        }
        onSubmit?.invoke()
    }
}
