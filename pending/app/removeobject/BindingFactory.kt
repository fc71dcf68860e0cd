/*
 * Turns an inflated root view into typed binding holders, exposing each binder as a function value
 * so it can be passed wherever a (View) -> binding mapper is expected. Each private binder looks
 * up its required children by ID in a fixed order. It fails fast with a NullPointerException
 * naming the resource of the first ID it cannot find. The thumbnail binder also logs an analytics
 * event on every successful bind, so each bind counts as one event.
 */
package app.removeobject

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import analytics.AnalyticsLogger
import androidx.viewbinding.ViewBindings
import app.viewbinding.ToolbarBinding
import app.viewbinding.VideoThumbnailBinding
import com.inmobi.ads.R

object BindingFactory {

     /**
      * Wraps bindToolbar in a function value; because bindToolbar casts the root to
      * ConstraintLayout, the layout handed in must have that root type.
      */
     val toolbarBinder: (View) -> ToolbarBinding =
         { root -> bindToolbar(root) }

    val imageBinder: (View) -> VideoThumbnailBinding =
        { root -> bindImage(root) }

    /**
     * Checks close, icon, subtitle and title in that order, and the nesting means only the first
     * missing view is reported; e.g. if close exists but icon does not, the exception names the
     * icon ID and subtitle and title are never looked up.
     */
    private fun bindToolbar(rootView: View): ToolbarBinding {
        val close = ViewBindings.findChildViewById(rootView, ixvelio.app.remove.R.id.close) as ImageView?
        if (close != null) {
            val icon = ViewBindings.findChildViewById(rootView, R.id.icon) as ImageView?
            if (icon != null) {
                val subtitle = ViewBindings.findChildViewById(rootView, ixvelio.app.remove.R.id.subtitle) as TextView?
                if (subtitle != null) {
                    val title = ViewBindings.findChildViewById(rootView, R.id.title) as TextView?
                    if (title != null) {
                        // The root is cast unchecked, so a root that is not a ConstraintLayout
                        // throws ClassCastException rather than the missing-view message.
                        return ToolbarBinding(rootView as ConstraintLayout, close, icon, subtitle, title)
                    }
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.title)))
                }
                throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(ixvelio.app.remove.R.id.subtitle)))
            }
            throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.icon)))
        }
        throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(ixvelio.app.remove.R.id.close)))
    }

    private fun bindImage(rootView: View): VideoThumbnailBinding {

        val image = ViewBindings.findChildViewById(rootView, com.karumi.dexter.R.id.image) as ImageView?
        if (image != null) {
            // The same ConstraintLayout instance is passed for two constructor slots below.
            val root = rootView as ConstraintLayout
            val title = ViewBindings.findChildViewById(rootView, R.id.title) as TextView?
            if (title != null) {
                val binding = VideoThumbnailBinding(root, image, root, title, 15)
                // Logged only after both lookups succeed and the binding is built, so a failed
                // lookup never produces the event.
                AnalyticsLogger.getInstance().logEvent("REMOVE_OBJECT_SUGGESTION_FOUND_LAUNCH", Bundle())
                return binding
            }
            throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.title)))
        }
        throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(com.karumi.dexter.R.id.image)))
    }
}
