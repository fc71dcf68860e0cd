/*
 * Builds or runs one of several editor actions, picked by actionType, against the stored target.
 * invoke casts the target to the type each branch expects, so the caller must pair each code with
 * a target of that type; a mismatch throws ClassCastException only when invoke runs. Some branches
 * return a new object: an Epoxy controller with its callbacks wired, a permission helper, or a
 * size tracker. Other branches only cause an effect, such as opening settings, finishing an
 * activity, firing a listener or logging, and return Unit. Codes 0 to 11 have their own branches,
 * and any other value builds the template category controller.
 */
package ixvelio.app.remove.screen.photoeditor.stickers.pager

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import analytics.AnalyticsLogger
import app.image.ops.RemoteConfigs
import dialogs.CustomSizeDialogFragment
import customsize.CustomSizeTracker
import dispatch.DispatchLambda
import kotlin.jvm.internal.Lambda
import ixvelio.app.remove.screen.photoeditor.text.pager.TextItemEpoxyController
import ixvelio.app.remove.screen.photoeditor.text.pager.TextItemFragment
import ixvelio.app.remove.screen.picker.ImagePermissionHelper
import ixvelio.app.remove.screen.picker.SimpleImagePickerActivity
import ixvelio.app.remove.screen.profilephoto.ProfilePhotoActivity
import ixvelio.app.remove.screen.profilephoto.ProfilePhotoColorEpoxyController
import ixvelio.app.remove.screen.profilephoto.ProfilePhotoEventHandler
import ixvelio.app.remove.screen.removebg.customview.EditBackgroundView
import ixvelio.app.remove.screen.restore.RestorationActivity
import ixvelio.app.remove.screen.setting.editor.EditorSettingActivity
import ixvelio.app.remove.screen.video.picker.VideoPermissionHelper
import ixvelio.app.remove.melvovan.screen.cutout.editor.MelvoVanRemoveBackgroundMainEditorActivity
import ixvelio.app.remove.melvovan.screen.editor.addtext.AddTextDialogFragment
import ixvelio.app.remove.melvovan.screen.home.category.TemplateCategoryItemController
import templatecategory.TemplateCategoryFragment
import templates.isWhiteSection
import app.editor.util.orFalse

// actionType picks which initializer or action runs for the given target
class PagerDispatcher(private val target: Any?,
                      private val actionType: Int
): Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        return when (actionType) {
            // Assigning callbacks makes the controller request a model build, so the controller is
            // ready to bind as soon as this branch returns it.
            0 -> StickerItemEpoxyController().apply {
                callbacks = DispatchLambda(target as StickerPagerFragment, 21)
            }

            1 -> TextItemEpoxyController().apply {
                callbacks = DispatchLambda(target as TextItemFragment, 23)
            }

            2 -> (target as ImagePermissionHelper).run {
                // Uri.fromParts gives a "package:<packageName>" data URI, so the system settings
                // screen opens on this app's own details page.
                activity.startActivity(Intent(ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.fromParts("package", activity.packageName, null)
                })
            }

            3 -> ImagePermissionHelper(target as SimpleImagePickerActivity)

            4 -> ProfilePhotoColorEpoxyController().apply {
                val profilePhotoActivity = target as ProfilePhotoActivity
                // A null colour list becomes an empty one, so the block below is skipped and no
                // colour is preselected.
                colors = RemoteConfigs.getProfilePhotoConfig().colors.orEmpty()
                callbacks = ProfilePhotoEventHandler(profilePhotoActivity, 0)
                colors.firstOrNull()?.let {
                    setSelectedItem(it)
                    // Color.parseColor accepts strings such as "#FF0000" and throws
                    // IllegalArgumentException on a malformed config value.
                    profilePhotoActivity.binding.colorCard.setCardBackgroundColor(Color.parseColor(it))
                }
            }

            5 -> {
                val view = target as EditBackgroundView
                // If no listener is set, nothing happens. The explicit Unit keeps this branch's
                // result from being null.
                view.backgroundTransformListener?.invoke(view.backgroundPlot)
                Unit
            }

            6 -> {
                (target as RestorationActivity).finish()
            }

            7 -> {
                (target as EditorSettingActivity).finish()
            }

            8 -> {
                (target as VideoPermissionHelper).run {
                    activity.startActivity(Intent(ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        data = Uri.fromParts("package", activity.packageName, null)
                    })
                }
            }

            9 -> CustomSizeTracker(target as CustomSizeDialogFragment)
            10 -> {
                (target as MelvoVanRemoveBackgroundMainEditorActivity).finish()
            }
            11 -> {
                (target as AddTextDialogFragment).showStyleList()
                // The event is logged with an empty Bundle, so it carries no parameters.
                Bundle().apply {
                    AnalyticsLogger.getInstance().logEvent("SNAP_BG_TEXT_EDITOR_CLICK_SHOW_ALL", this)
                }
                Unit
            }
            else -> TemplateCategoryItemController(
                (target as TemplateCategoryFragment).run {
                    // With no selected category, orFalse turns the null into false.
                    selectedCategory2?.isWhiteSection().orFalse()
                }
            )
        }
    }
}
