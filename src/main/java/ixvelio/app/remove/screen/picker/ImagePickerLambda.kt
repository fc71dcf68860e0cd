/*
 * Routes one-argument callbacks for the picker activity by a tag fixed at construction. The Any?
 * entry point casts to the tag's expected type and forwards to a typed overload. Boolean results
 * reload albums, raise the loading flag, or refresh the partial-access banner. Paging load states
 * trigger a rebuild once appending ends. Option choices either re-request permissions, with the
 * result fed back into a tag 3 instance, or open the app's system settings page.
 */
package ixvelio.app.remove.screen.picker

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.flow.update

// region Lambda
internal class ImagePickerLambda(
    private val activity: ImagePickerActivity,
    private val tag: Int,
) : Lambda<Unit>(1), Function1<Any?, Unit> {
    /**
     * Tags 0, 1 and 3 take a Boolean, tag 2 takes androidx.paging.CombinedLoadStates, and any other tag takes a
     * ColorPickerOption. A wrong argument type throws ClassCastException.
     */
    override fun invoke(p1: Any?) {
        when (tag) {
            0 -> {
                invoke(p1 as Boolean)
                return
            }

            1 -> {
                invoke(p1 as Boolean)
                return
            }

            2 -> {
                invoke(p1 as androidx.paging.CombinedLoadStates)
                return
            }

            3 -> {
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
     * Tag 0 reloads albums only on true, and tag 1 ignores the value. Other tags, reached through
     * tag 3 after a permission request, refresh the banner before reloading on true.
     */
    fun invoke(it: Boolean) {
        when (tag) {
            0 -> {
                if (it) {
                    activity.getToolViewModel().loadAlbums()
                }
            }

            1 -> {
                // startCoroutine waits for the first true isLoading before it calls
                // onImageSelected, so this update lets any waiting selection go on.
                activity.getToolViewModel().isLoading.update { true }
            }

            else -> {
                // binding must be non-null or !! throws. The banner shows only under partial
                // access, and albums reload only on true, so a false result changes just the
                // banner.
                activity.binding!!.layoutUpdatePermission.apply {
                    visibility = if (activity.permissionHelper.hasPartialAccess()) {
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

    fun invoke(it: androidx.paging.CombinedLoadStates) {
        // Rebuilds only once the append side reports no further pages, not on every load-state
        // change.
        if (it.append.endOfPaginationReached) {
            activity.imagePickerController.requestModelBuild()
        }
    }

    operator fun invoke(it: ColorPickerOption) {
        // Only APPLY and CANCEL act; any other option is ignored.
        when (it) {
            ColorPickerOption.APPLY -> {
                // The result comes back to a tag 3 instance, so it takes the banner-and-reload
                // branch of the Boolean overload.
                activity.permissionHelper.requestPermissions(ImagePickerLambda(activity, 3), false)
            }

            ColorPickerOption.CANCEL -> {
                // Opens this app's system details page. The settings action expects a package: URI
                // built from the activity's own package name.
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
