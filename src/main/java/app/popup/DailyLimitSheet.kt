/*
 * Bottom sheet for one service that shows its daily usage count from remote config and offers two
 * choices, remove the limit or watch ads. show() stores the service name in the arguments, and
 * onCreate, the click handlers and the description text all read it back from there. The view
 * binding is built by hand in onCreateView, and onViewCreated then wires the buttons and fills the
 * text. Both buttons report to a DailyLimitListener, which is the parent fragment when there is
 * one and otherwise the activity, and then close the sheet.
 */
package app.popup

import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import app.editor.util.addLayoutListener
import app.image.ops.RemoteConfigs
import app.viewbinding.DailyLimitBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ixvelio.app.remove.R

class DailyLimitSheet() : BottomSheetDialogFragment() {
    /**
     * This field is filled in onCreateView. Reading binding while it is still null throws
     * IllegalArgumentException, so the views can only be used from onCreateView onward.
     */
    private var _binding: DailyLimitBinding? = null

    private val binding: DailyLimitBinding
        get() = requireNotNull(_binding)

    /**
     * Reads the "service" argument that show() sets. If the argument is missing, requireNotNull
     * throws IllegalArgumentException as early as onCreate.
     */
    private val serviceName: String
        get() = requireNotNull(arguments?.getString("service"))

    /**
     * Gives the sheet the ActionSheetStyle theme instead of the default bottom sheet theme.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.ActionSheetStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The container is passed only for layout params, and attachToRoot is false because the
        // fragment adds the view itself.
        val view = inflater.inflate(R.layout.bottom_sheet_daily_limit, container, false)
        // Fails on the first required child view that the layout does not contain
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
        val close = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.close) as ImageView? ?: missingView(R.id.close)
        val des = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.des) as TextView? ?: missingView(R.id.des)
        val earnSaveDes = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.earn_save_des) as TextView? ?: missingView(R.id.earn_save_des)
        val earnSaveTitle = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.earn_save_title) as TextView? ?: missingView(R.id.earn_save_title)
        val errorImage = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.error_image) as ImageView? ?: missingView(R.id.error_image)
        // The icon and title lookups use ids from the com.inmobi.ads R class, not the app's own R
        // class, so the layout must carry those exact ids or missingView throws.
        val icon = androidx.viewbinding.ViewBindings.findChildViewById(view, com.inmobi.ads.R.id.icon) as ImageView? ?: missingView(com.inmobi.ads.R.id.icon)
        val ivAction = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.ivAction) as AppCompatImageView? ?: missingView(R.id.ivAction)
        val removeLimit = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.remove_limit) as LinearLayout? ?: missingView(R.id.remove_limit)
        val saveBadge = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.save_badge) as TextView? ?: missingView(R.id.save_badge)
        val title = androidx.viewbinding.ViewBindings.findChildViewById(view, com.inmobi.ads.R.id.title) as TextView? ?: missingView(com.inmobi.ads.R.id.title)
        val tvAction = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tvAction) as TextView? ?: missingView(R.id.tvAction)
        val watchAds = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.watch_ads) as ConstraintLayout? ?: missingView(R.id.watch_ads)
        // Casting the root to ConstraintLayout throws ClassCastException if the layout's root is
        // any other type.
        _binding = DailyLimitBinding(
            view as ConstraintLayout, close, des, earnSaveDes, earnSaveTitle, errorImage, icon,
            ivAction, removeLimit, saveBadge, title, tvAction, watchAds
        )
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val eventData = bundleOf(
            "service_mode" to serviceName
        )
        // The launch event is logged each time the fragment is created, which includes recreation
        // after a configuration change, and it is tagged with the service name.
        analytics.AnalyticsLogger.getInstance().logEvent("POPUP_LIMIT_LAUNCH", eventData)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // dismissAllowingStateLoss lets a click close the sheet even after the host's state has
        // been saved, where plain dismiss would throw.
        binding.close.setOnClickListener { dismissAllowingStateLoss() }
        binding.removeLimit.setOnClickListener {
            // The listener is the parent fragment for a nested sheet and otherwise the activity.
            // If the chosen host does not implement DailyLimitListener, the cast throws
            // ClassCastException. The callback runs before the sheet is dismissed.
            if (parentFragment != null) {
                (parentFragment as DailyLimitListener).onServiceLimitRemove()
            } else {
                (requireActivity() as DailyLimitListener).onServiceLimitRemove()
            }
            dismissAllowingStateLoss()
        }
        binding.watchAds.setOnClickListener {
            if (parentFragment != null) {
                (parentFragment as DailyLimitListener).onWatchAdsForService()
            } else {
                (requireActivity() as DailyLimitListener).onWatchAdsForService()
            }
            dismissAllowingStateLoss()
        }

        // Looks up this service's counter in the daily limit usage config, keyed by the same name
        // that show() stored.
        val serviceUsage = RemoteConfigs.getDailyLimitUsageConfig().getCounter(serviceName)
        // For example, a counter of 5 produces "5/5".
        val usageCount = "${serviceUsage}/${serviceUsage}"
        // The only branch is else, so every service gets the usage subtitle formatted with
        // usageCount.
        val des = when (serviceName) {
            else -> {
                getString(R.string.popup_daily_limit_usage_subtitle, usageCount)
            }
        }
        val descriptionText = SpannableStringBuilder().apply {
            // The bold span covers the first occurrence of usageCount in the formatted text. For a
            // text of "You used 5/5", start is 9 and end is 12. If the string resource does not
            // contain the count, indexOf returns -1 and setSpan throws.
            val startIndex = des.indexOf(usageCount)
            val endIndex = startIndex + usageCount.length
            // The text is appended before setSpan because span bounds must lie inside the
            // builder's current length.
            append(des)
            setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // SpannedString makes a fixed copy of the text and its bold span.
        binding.des.setText(SpannedString(descriptionText))
        binding.earnSaveTitle.setText(getString(R.string.daily_limit_popup_earn_saves_title, serviceUsage))
        binding.saveBadge.setText(serviceUsage.toString())
        // peekHeight is set to the laid-out height of the view so that the collapsed sheet shows
        // all of its content. view.height is still zero before layout, which is why this runs from
        // a layout listener.
        addLayoutListener(view) {
            (dialog as? BottomSheetDialog)?.behavior?.peekHeight = view.height
        }
    }

    companion object {
        const val ZERO_VALUE = 0

        /**
         * show() is the entry point that supplies the required "service" argument and shows the
         * sheet under the tag "DailyLimitSheet".
         */
        fun show(fragmentManager: androidx.fragment.app.FragmentManager, service: String) {
            DailyLimitSheet().apply { arguments = bundleOf("service" to service) }
                .show(fragmentManager, "DailyLimitSheet")
        }
    }
}
