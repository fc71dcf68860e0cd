/*
 * Routes one-argument callbacks for the simple picker by a tag fixed at construction. The Any?
 * entry point casts the argument to the type that tag expects and forwards it to a typed overload.
 * Boolean results reload albums or refresh the partial-access banner. An m6.z_2 value can trigger
 * a model rebuild. Option choices either re-request permissions, with the result fed back into a
 * new tag 2 instance, or open the app's system settings page.
 */
package ixvelio.app.remove.screen.picker

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import kotlin.jvm.internal.Lambda

// region Lambda
internal class SimpleImagePickerLambda(
    private val activity: SimpleImagePickerActivity,
    private val tag: Int,
) : Lambda<Unit>(1), Function1<Any?, Unit> {
    /**
     * Tags 0 and 2 take a Boolean, tag 1 takes an m6.z_2, and any other tag takes a
     * ColorPickerOption; an argument of the wrong type throws ClassCastException.
     */
    override fun invoke(p1: Any?) {
        when (tag) {
            0 -> {
                invoke(p1 as Boolean)
                return
            }

            1 -> {
                invoke(p1 as m6.z_2)
                return
            }

            2 -> {
                invoke(p1 as Boolean)
                return
            }

            else -> {
                invoke(p1 as ColorPickerOption)
                return
            }
        }
    }

    /**
     * Tag 0 reloads albums only when the result is true. Any other tag, reached through tag 2
     * after a permission request, first updates the banner and then reloads on true.
     */
    fun invoke(it: Boolean) {
        when (tag) {
            0 -> {
                if (it) {
                    activity.getToolViewModel().loadAlbums()
                }
            }

            else -> {
                // binding must be non-null here, or !! throws; the banner is VISIBLE only while
                // access is partial and GONE otherwise.
                activity.binding!!.layoutUpdatePermission.apply {
                    visibility = if (activity.getPermissionState().hasPartialAccess()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
                if (it) {
                    activity.getToolViewModel().loadAlbums()
                }
            }
        }
    }

    fun invoke(it: m6.z_2) {
        // A model build is requested only when it.c.a is true; otherwise nothing happens.
        if (it.c.a) {
            activity.imagePickerController.requestModelBuild()
        }
    }

    operator fun invoke(it: ColorPickerOption) {
        // Only APPLY and CANCEL act; any other option falls to the empty branch.
        when (it) {
            ColorPickerOption.APPLY -> {
                // The request result returns to a tag 2 instance, so it runs the banner-and-reload
                // branch of the Boolean overload.
                activity.getPermissionState().requestPermissions(SimpleImagePickerLambda(activity, 2), false)
            }

            ColorPickerOption.CANCEL -> {
                // The app details settings action expects a package: URI, so the URI is built from
                // this activity's own package name.
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri = Uri.fromParts("package", activity.packageName, null)
                intent.setData(uri)
                activity.startActivity(intent)
            }

            else -> {}
        }
    }
}
// endregion
