/*
 * Provides one Function1 whose integer kind picks both how the argument is cast and which action
 * runs, with target and owner cast to whatever that kind needs. invoke routes kinds 1–3 to
 * onDialogAction with a Dialog and kinds 9–12 to onViewClick with a View. Kind 6 handles a
 * ScreenEvent inline, and every other value goes to onAdRewardEarned with a Boolean. Each handler
 * switches on kind again, so kind, argument type, target and owner must be paired consistently. A
 * mismatch surfaces only as a ClassCastException when the callback fires.
 */
package ixvelio.app.remove.screen.profilephoto

import analytics.AnalyticsEvent
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import helpers.applyFlag
import host.MessageHost
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.core2.PrefsHelper
import ixvelio.app.remove.R
import app.norvitra.SnapNavigator
import ixvelio.app.remove.screen.removebg.crop.CropImageFragment
import ixvelio.app.remove.screen.removebg.crop.CropResult
import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundFragment
import ixvelio.app.remove.screen.removebg.editbackground.ResetResult
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment
import ixvelio.app.remove.screen.video.enhance.VideoEnhancerActivity
import ixvelio.app.remove.screen.video.enhance.VideoEnhancerEditorActivity
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.EditorSubMenuOutlineView
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.EditorSubMenuShadowView
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.EditorSubMenuTransformView
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.adjustment.EditorSubmenuAdjustView
import ixvelio.app.remove.melvovan.screen.removebg.DetectAndRemoveBackgroundActivity
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData
import app.melvovan.home.BaseTemplateFragment
import toast.AppToast
import toast.ToastBuilder
import toast.ToastType
import app.fragment.BaseToolActivity
import uistate.DismissEvent
import errors.ErrorStateDialog as ErrorState
import uistate.MessageEvent
import uistate.ScreenEvent
import uistate.StateHolder
import uistate.ToggleEvent

/** Callback shared by several screens; [kind] selects which action it performs. */
class ProfilePhotoActionHandler(
    val kind: Int,
    val target: Any,
    val owner: Any,
) : Function1<Any?, Unit> {

    /**
     * The cast happens before dispatch; for example, kind 1 invoked with a Boolean throws, because
     * a Boolean cannot be cast to Dialog?.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> onAdRewardEarned(p1 as Boolean)

            1, 2, 3 -> onDialogAction(p1 as Dialog?)

            4 -> onAdRewardEarned(p1 as Boolean)

            5 -> onAdRewardEarned(p1 as Boolean)

            // Kind 6 needs target to be a MessageHost; owner is cast to BaseToolActivity only when
            // a DismissEvent arrives, and other ScreenEvent subtypes are ignored.
            6 -> {
                val event = p1 as ScreenEvent
                when {
                    event is ToggleEvent -> applyFlag(target as MessageHost, event.enabled)
                    // The message is a string resource resolved through the host, then shown with
                    // the event's error flag.
                    event is MessageEvent -> { val h = target as MessageHost; h.showMessage(h.getString(event.resId), event.isError) }
                    event is DismissEvent -> (owner as BaseToolActivity).dismissLoading()
                }
            }

            7 -> onAdRewardEarned(p1 as Boolean)

            8 -> onAdRewardEarned(p1 as Boolean)

            9, 10, 11, 12 -> onViewClick(p1 as View)

            13 -> onAdRewardEarned(p1 as Boolean)

            else -> onAdRewardEarned(p1 as Boolean)

        }
    }

    /**
     * The clicked view is not used; the owner submenu view supplies an item that is passed to
     * target as a one-argument callback. Kind 12 and any other value fall to the adjust-menu
     * branch.
     */
    fun onViewClick(view: View) {
        // Casting target to Function1<Any?, Unit> cannot be checked at runtime, so the warning is
        // suppressed.
        @Suppress("UNCHECKED_CAST")
        when (kind) {
            9 -> (target as Function1<Any?, Unit>).invoke((owner as EditorSubMenuOutlineView).inputItem)
            10 -> (target as Function1<Any?, Unit>).invoke((owner as EditorSubMenuShadowView).inputItem)
            11 -> (target as Function1<Any?, Unit>).invoke((owner as EditorSubMenuTransformView).item)
            else -> (target as Function1<Any?, Unit>).invoke((owner as EditorSubmenuAdjustView).originMenuItem)
        }
    }

    /**
     * For kinds 0, 4, 5 and 8, true runs target as a no-argument lambda. False shows a warning
     * toast for 0, 4 and 5, and hides the submenu for 8. Kinds 7 and 13 check
     * PrefsHelper.runBlockingTrue() first.
     */
    fun onAdRewardEarned(enabled: Boolean) {
        when (kind) {
            0 -> {
                // The toast carries three analytics events, for launch, auto-dismiss and
                // tap-close.
                if (enabled) { (target as () -> Unit).invoke() } else { val activity = owner as ProfilePhotoActivity; val tb = ToastBuilder(); tb.type = ToastType.WARNING; tb.message = activity.getString(R.string.toast_not_watch_ads); tb.iconRes = R.drawable.ic_warning; tb.launchEvent = AnalyticsEvent("TOAST_WATCH_ENTIRED_AD_LAUNCH"); tb.autoDismissEvent = AnalyticsEvent("TOAST_WATCH_ENTIRED_AD_AUTO_DISMISS"); tb.tapCloseEvent = AnalyticsEvent("TOAST_WATCH_ENTIRED_AD_TAP_CLOSE"); AppToast.show(AppToast(tb), activity) }
            }

            4 -> {
                if (enabled) { (target as () -> Unit).invoke() } else { val activity = owner as VideoEnhancerActivity; val tb = ToastBuilder(); tb.type = ToastType.WARNING; tb.message = activity.getString(R.string.toast_not_watch_ads); tb.iconRes = R.drawable.ic_warning; tb.launchEvent = AnalyticsEvent("TOAST_WATCH_ENTIRED_AD_LAUNCH"); tb.autoDismissEvent = AnalyticsEvent("TOAST_WATCH_ENTIRED_AD_AUTO_DISMISS"); tb.tapCloseEvent = AnalyticsEvent("TOAST_WATCH_ENTIRED_AD_TAP_CLOSE"); AppToast.show(AppToast(tb), activity) }
            }

            5 -> {
                // Kind 5 resets the owner's toolViewModel before showing the same toast.
                if (enabled) { (target as () -> Unit).invoke() } else { val activity = owner as VideoEnhancerEditorActivity; activity.toolViewModel.reset(); val tb = ToastBuilder(); tb.type = ToastType.WARNING; tb.message = activity.getString(R.string.toast_not_watch_ads); tb.iconRes = R.drawable.ic_warning; tb.launchEvent = AnalyticsEvent("TOAST_WATCH_ENTIRED_AD_LAUNCH"); tb.autoDismissEvent = AnalyticsEvent("TOAST_WATCH_ENTIRED_AD_AUTO_DISMISS"); tb.tapCloseEvent = AnalyticsEvent("TOAST_WATCH_ENTIRED_AD_TAP_CLOSE"); AppToast.show(AppToast(tb), activity) }
            }

            7 -> {
                // When PrefsHelper.runBlockingTrue() is true, the stored pendingAction runs once
                // and is cleared whatever enabled is. Otherwise, true launches premiumIntent with
                // owner as its string argument, and false drops the pending action.
                if (PrefsHelper.runBlockingTrue()) { val a = target as LayerEditorActivity; a.pendingAction?.invoke(); a.pendingAction = null }
                else if (enabled) { val a = target as LayerEditorActivity; a.pickImageLauncher.launch(SnapNavigator.premiumIntent(a, owner as String)) }
                else { (target as LayerEditorActivity).pendingAction = null }
            }

            8 -> {
                if (enabled) { (target as () -> Unit).invoke() } else { (owner as LayerEditorActivity).hideSubMenu() }
            }

            13 -> {
                // Mirrors kind 7 for a fragment; requireContext throws if the fragment is not
                // attached.
                if (PrefsHelper.runBlockingTrue()) { val f = target as BaseTemplateFragment; f.pendingAction?.invoke(); f.pendingAction = null }
                else if (enabled) { val f = target as BaseTemplateFragment; f.premiumPlanLauncher.launch(SnapNavigator.premiumIntent(f.requireContext(), owner as String)) }
                else { (target as BaseTemplateFragment).pendingAction = null }
            }

            else -> {
                // Ignores enabled: it puts owner under the "data" extra, sets RESULT_OK and
                // finishes the activity.
                val activity = target as DetectAndRemoveBackgroundActivity
                val intent = Intent()
                intent.putExtra("data", owner as RemovedImageData)
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }

        }
    }

    /**
     * Dismisses the dialog when present, then reads detail from owner, which must be an
     * ErrorStateDialog; any other StateHolder fails the cast.
     */
    fun onDialogAction(dialog: Dialog?) {
        when (kind) {
            1 -> {
                dialog?.dismiss()
                val f = target as CropImageFragment
                val a = owner as StateHolder
                val action = (a as ErrorState).detail
                // The crop is retried only for a CropResult detail; the rect is read first and
                // cropImage runs in the view model's viewModelScope.
                if (action is CropResult) { val viewModel = f.viewModel; val rect = action.rect; viewModel.viewModelScope.launch { viewModel.cropImage(rect) } }
            }

            2 -> {
                dialog?.dismiss()
                val f = target as EditBackgroundFragment
                val a = owner as StateHolder
                val action = (a as ErrorState).detail
                // Kind 2 clears edit state only for a ResetResult detail, and ignores any other
                // detail.
                if (action is ResetResult) { f.viewModel.clearState() }
            }

            else -> {
                dialog?.dismiss()
                val f = target as RemoveBackgroundMainEditorFragment
                val a = owner as StateHolder
                val action = (a as ErrorState).detail
                // Any other kind passes the detail, of whatever type, straight to the editor
                // fragment's handleEffect.
                f.handleEffect(action)
            }

        }
    }

}
