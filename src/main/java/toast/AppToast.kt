package toast

import analytics.AnalyticsEvent
import analytics.AnalyticsLogger
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import ixvelio.app.remove.R

/**
 * The app's toast: a bar with the builder's icon and message at the bottom of the activity. It
 * closes by itself after [DURATION_MS] or when the user taps its close button, and logs the
 * builder's launch, auto-dismiss or tap-close event at each of those moments.
 */
class AppToast(private val builder: ToastBuilder) {
    private var view: View? = null
    /** The shown bar, its opening animation, its timed dismissal and how long it stays. */
    val snackMessageView: View get() = view!!
    val openAnimation: Animation = AlphaAnimation(0f, 1f).apply { duration = 200L }
    val dismissRunnable = Runnable { dismiss(builder.autoDismissEvent) }
    val duration: Long get() = DURATION_MS

    fun show(activity: Activity) {
        val root = activity.findViewById<ViewGroup>(android.R.id.content)
        val bar = LayoutInflater.from(activity).inflate(R.layout.view_app_toast, root, false)
        bar.setBackgroundResource(builder.type.background)
        bar.findViewById<TextView>(R.id.toast_message).text = builder.message
        bar.findViewById<ImageView>(R.id.toast_icon).apply {
            if (builder.iconRes != 0) setImageResource(builder.iconRes) else visibility = View.GONE
        }
        bar.findViewById<View>(R.id.toast_close).setOnClickListener { dismiss(builder.tapCloseEvent) }
        root.addView(bar)
        view = bar
        log(builder.launchEvent)
        bar.postDelayed(dismissRunnable, DURATION_MS)
    }

    /** Closes the toast once: a tap that closed it already leaves the timer nothing to do. */
    private fun dismiss(event: AnalyticsEvent?) {
        val bar = view ?: return
        view = null
        (bar.parent as? ViewGroup)?.removeView(bar)
        log(event)
    }

    private fun log(event: AnalyticsEvent?) {
        if (event != null) AnalyticsLogger.getInstance().logEvent(event.name, null)
    }

    companion object {
        const val DURATION_MS = 3000L

        @JvmStatic
        fun show(toast: AppToast, activity: Activity) = toast.show(activity)
    }
}
