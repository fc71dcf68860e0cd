package app.dispatch

import analytics.AnalyticsEvent
import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.CancellationSignal
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.compose.composable
import errors.ErrorState
import app.fragment.BaseToolActivity
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda
import app.home.NavigationController as ServiceSelector
import toast.AppToast as SnackMessage
import toast.ToastBuilder as SnackMessageConfig
import toast.ToastType as SnackMessageType
import ixvelio.app.remove.R
import ixvelio.app.remove.data.SaveImageResult
import ixvelio.app.remove.norvitra.screen.home.NorviTraHomeComposeActivity
import ixvelio.app.remove.norvitra.screen.removebg.NorviTraRemoveBackgroundActivity
import ixvelio.app.remove.norvitra.screen.removebg.NorviTraRemovedImageData
import ixvelio.app.remove.screen.anime.effects.EffectSelectionActivity
import ixvelio.app.remove.screen.editor.RemoveObjectActivity
import ixvelio.app.remove.screen.photoeditor.EditorActivity
import ixvelio.app.remove.screen.photoeditor.text.TextMenuView
import ixvelio.app.remove.customview.layer.editor.TextStyleBuilder
import ixvelio.app.remove.screen.picker.ImagePickerActivity
import kotlinx.coroutines.launch

/**
 * Single-argument callback whose behaviour is selected by [caseIndex],
 * working on the two captured values [captureE] and [captureF].
 */
class DispatchLambda(val caseIndex: Int, val captureE: Any?, val captureF: Any?) : Lambda<Any?>(1), (Any?) -> Any? {

    /** The one-capture form TextMenuView builds: `DispatchLambda(view, 22)`. */
    constructor(target: Any?, kind: Int) : this(kind, target, null)

    fun runDatabaseOp(db: androidx.sqlite.db.SupportSQLiteDatabase): Any? {
        when (caseIndex) {
            1 -> {
                db.execSQL(captureE as String, captureF as Array<Any?>)
                return null
            }
            // kind 2: Room internal merged in by R8; no app code builds it
            else -> return null
        }
    }

    /**
     * Registered routes on builder in the original build (a no-op here). Case 20 added "home" and
     * "id_photo_picker". Both use the same
     * activity and controller and differ only in the last PassportRouteContent argument, 0 or 1.
     * The other case adds "survey" and "walk_though/{service}", and navigating to them needs these
     * exact strings.
     */
    fun buildNavGraph(builder: androidx.navigation.NavGraphBuilder) {
        // kind 20: the passport nav graph; no app code builds it
        if (caseIndex == 20) return
        // kind 27: OnboardingActivity's graph; captureE its NavHostController, captureF the
        // callback run when the walkthrough ends
        val navController = captureE as androidx.navigation.NavHostController
        builder.composable("survey") {
            onboarding.SurveyRoute(onFinish = { service -> navController.navigate("walk_though/$service") })
        }
        val arguments = listOf(androidx.navigation.navArgument("service") { type = androidx.navigation.NavType.StringType })
        builder.composable("walk_though/{service}", arguments) {
            app.ui.components.OnboardingRoute(onBack = { navController.popBackStack() }, onExit = captureF as () -> Unit)
        }
    }

    /**
     * Completion hook. For case 0 the outcome goes to the completer in captureE. Cancellation
     * cancels its future, any other error fails it, and no error completes it with the value from
     * captureF. d is set to true before every attempt. a, b and c are cleared only when the future
     * accepted the outcome, that is when cancel, i or h returned true.
     */
    fun onCompletion(error: Throwable?) {
        when (caseIndex) {
            0 -> {
                // Completes the bound future with the outcome of the finished job
                if (error != null) {
                    // CancellationException is kept apart so the future ends up cancelled rather
                    // than failed with that exception.
                    if (error is CancellationException) {
                        val completer = captureE as androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Any?>
                        completer.setCancelled()
                    } else {
                        val completer = captureE as androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Any?>
                        completer.setException(error)
                    }
                } else {
                    val completer = captureE as androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Any?>
                    // captureF is read only on success, and its value is what the future completes
                    // with.
                    val value = (captureF as kotlinx.coroutines.Deferred<*>).getCompleted()
                    completer.set(value)
                }
            }
            3 -> {
                val cancellationSignal = captureE as CancellationSignal
                cancellationSignal.cancel()
                (captureF as kotlinx.coroutines.Job).cancel(null)
            }
            // Case 10 only unposts captureF from b, so the Runnable does not run after the job
            // ends. If it has already run, this does nothing.
            // kind 10: kotlinx-coroutines-android HandlerContext internal merged in by R8; no app code builds it
            10 -> Unit
            else -> {
                (captureE as kotlinx.coroutines.sync.Mutex).unlock(captureF)
            }
        }
    }

    /**
     * Routes each case to its handler and casts p1 to the type that case expects, so an argument
     * of the wrong type throws ClassCastException. Cases 0, 3, 10 and 11 go to onCompletion, 1 and
     * 2 to runDatabaseOp, 20 and 27 to buildNavGraph, 14, 19, 21 and 26 to the String overload,
     * and 17, 22, 24, 25 and every unlisted index to the Boolean overload. The else branches of
     * those callees therefore serve 2, 11, 27, 26 and the unlisted indexes.
     */
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                onCompletion(p1 as Throwable?)
                return Unit
            }
            1 -> return runDatabaseOp(p1 as androidx.sqlite.db.SupportSQLiteDatabase)
            2 -> return runDatabaseOp(p1 as androidx.sqlite.db.SupportSQLiteDatabase)
            3 -> {
                onCompletion(p1 as Throwable?)
                return Unit
            }
            // kind 4: zoomlayout internal merged in by R8; no app code builds it
            4 -> return Unit
            // kinds 5-9: kotlin-reflect internals merged in by R8; no app code builds them
            5, 6, 7, 8, 9 -> return Unit
            10 -> {
                onCompletion(p1 as Throwable?)
                return Unit
            }
            11 -> {
                onCompletion(p1 as Throwable?)
                return Unit
            }
            // kind 12: library internal (synchronised writer) merged in by R8; no app code builds it
            12 -> return Unit
            // The dialog, if there is one, is dismissed before the activity handles the state. A
            // null dialog skips only the dismissal.
            13 -> {
                (p1 as Dialog?)?.dismiss()
                (captureE as BaseToolActivity).handleCloseState(captureF as ErrorState)
                return Unit
            }
            14 -> {
                invoke(p1 as String?)
                return Unit
            }
            // kind 15: UI event observer of another screen (events.*, MainActivity); no app code builds it
            15 -> return Unit
            16 -> {
                // p1 must be a ViewGroup, and it is used only to schedule the dismissal.
                val view: View = p1 as ViewGroup
                val snack = captureE as SnackMessage
                val messageView = snack.snackMessageView
                val activity = captureF as Activity
                val params = messageView.layoutParams as? ViewGroup.MarginLayoutParams
                if (params != null) {
                    val marginSide = messageView.context.resources.getDimensionPixelSize(R.dimen.space_small)
                    val marginStatusBar = messageView.context.resources
                        .getDimensionPixelSize(R.dimen.snack_message_margin_status_bar)
                    val rect = Rect()
                    activity.window.decorView.getWindowVisibleDisplayFrame(rect)
                    var top = rect.top
                    // Without a visible top inset, fall back to the status bar height
                    if (top <= 0) {
                        val resources = activity.resources
                        // When the system "status_bar_height" dimen is not found (identifier 0),
                        // the app's own R.dimen.status_bar_height is used.
                        val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
                        top = resources.getDimensionPixelSize(if (identifier <= 0) R.dimen.status_bar_height else identifier)
                    }
                    // The top margin is snack_message_margin_status_bar plus the inset. Example:
                    // with that margin at 16 px and a visible frame top of 63 px, the top margin
                    // is 79 px. A frame top of 0 swaps in the status bar height. Left, right and
                    // bottom all use space_small.
                    params.setMargins(
                        marginSide,
                        marginStatusBar + top,
                        messageView.context.resources.getDimensionPixelSize(R.dimen.space_small),
                        messageView.context.resources.getDimensionPixelSize(R.dimen.space_small)
                    )
                }
                messageView.layoutParams = params
                // The open animation starts before the dismissal is posted, so duration counts in
                // milliseconds from the moment the message is shown.
                snack.snackMessageView.startAnimation(snack.openAnimation)
                view.postDelayed(snack.dismissRunnable, snack.duration)
                return Unit
            }
            17 -> {
                invoke(p1 as Boolean)
                return Unit
            }
            // kind 18: Compose focus observer (FocusState, passport FocusLaunchBlock); no app code builds it
            18 -> return Unit
            19 -> {
                invoke(p1 as String?)
                return Unit
            }
            20 -> {
                buildNavGraph(p1 as androidx.navigation.NavGraphBuilder)
                return Unit
            }
            21 -> {
                invoke(p1 as String?)
                return Unit
            }
            22 -> {
                // TextMenuView's pages report a tapped text style: it joins the recent list, then
                // goes to the listener. The three-capture form is the remove-background result.
                val menuView = captureE
                if (menuView is TextMenuView) {
                    val item = p1 as TextStyleBuilder
                    menuView.addRecentItem(item)
                    menuView.textListener?.onTextSelected(item)
                } else {
                    invoke(p1 as Boolean)
                }
                return Unit
            }
            // kind 23: super-erase onboarding binding; no app code builds it
            23 -> return Unit
            24 -> {
                invoke(p1 as Boolean)
                return Unit
            }
            25 -> {
                invoke(p1 as Boolean)
                return Unit
            }
            26 -> {
                invoke(p1 as String?)
                return Unit
            }
            27 -> {
                buildNavGraph(p1 as androidx.navigation.NavGraphBuilder)
                return Unit
            }
            28 -> {
                // p1 may be any Number and is narrowed to Float for g. The flag in captureF is set
                // to false only after g returns.
                val value = (p1 as Number).toFloat()
                (captureE as androidx.compose.runtime.MutableFloatState).floatValue = value
                (captureF as androidx.compose.runtime.MutableState<Boolean>).value = false
                return Unit
            }
            else -> {
                invoke(p1 as Boolean)
                return Unit
            }
        }
    }

    fun invoke(s1: String?) {
        when (caseIndex) {
            // Case 14 requires a non-null string, and null throws NullPointerException from `!!`.
            14 -> {
                (captureE as (SaveImageResult, String) -> Unit).invoke(captureF as SaveImageResult, s1!!)
            }
            // Case 19 clears the flag even when s1 is null. The callback in captureE runs only for
            // a non-null string.
            19 -> {
                (captureF as androidx.compose.runtime.MutableState<Boolean>).value = false
                if (s1 != null) {
                    (captureE as (String) -> Unit).invoke(s1)
                }
            }
            // The country is selected before the flag is cleared. A null string throws before
            // either happens.
            // kind 21: passport country picker; no app code builds it
            21 -> Unit
            else -> {
                (captureE as ServiceSelector).selectService(s1!!)
                // The chosen service is logged as "service_mode" under
                // POPUP_SERVICE_SELECTOR_CLICK_SERVICE after selectService returns. A null string
                // throws before selection.
                val bundle = androidx.core.os.bundleOf("service_mode" to s1)
                analytics.AnalyticsLogger.getInstance().logEvent("POPUP_SERVICE_SELECTOR_CLICK_SERVICE", bundle)
            }
        }
    }

    fun invoke(p1: Boolean) {
        when (caseIndex) {
            // kind 17: NorviTraEditorActivity's reward result; no app code builds it
            17 -> Unit
            22 -> {
                val activity = captureE as NorviTraRemoveBackgroundActivity
                Bundle()
                val intent = Intent()
                intent.putExtra("data", captureF as NorviTraRemovedImageData)
                // This runs whatever p1 is. The result has to be set before finish() so the
                // calling activity receives RESULT_OK with the image data under "data".
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
            24 -> {
                // True runs captureE. False shows a warning snack with toast_not_watch_ads and its
                // three analytics events on RemoveObjectActivity.
                if (p1) {
                    val performActionAfterAd = captureE as () -> Unit
                    performActionAfterAd.invoke()
                } else {
                    val config = SnackMessageConfig()
                    config.type = SnackMessageType.WARNING
                    val activity = captureF as RemoveObjectActivity
                    val message = activity.getString(R.string.toast_not_watch_ads)
                    config.message = message
                    config.iconRes = R.drawable.ic_warning
                    config.launchEvent = AnalyticsEvent("TOAST_WATCH_ENTIRED_AD_LAUNCH")
                    config.autoDismissEvent = AnalyticsEvent("TOAST_WATCH_ENTIRED_AD_AUTO_DISMISS")
                    config.tapCloseEvent = AnalyticsEvent("TOAST_WATCH_ENTIRED_AD_TAP_CLOSE")
                    SnackMessage.show(SnackMessage(config), activity)
                }
            }
            25 -> {
                // Only true opens a feature, and false does nothing. Unknown feature ids are
                // ignored without error.
                if (p1) {
                    val featureIdSelected = captureE as String
                    val selector = captureF as ServiceSelector
                    when (featureIdSelected) {
                        "passport_maker" -> {
                            val activity = selector.activity
                            val intent = Intent(activity, ImagePickerActivity::class.java)
                            intent.putExtra("FEATURE", "passport_maker")
                            intent.putExtra("SHOULD_SEND_RESULT", false)
                            activity.passportPicker.launch(intent)
                        }
                        "editor" -> selector.activity.launchEditorPicker()
                        "enhance_image" -> selector.activity.launchEnhancePicker()
                        "remove_text", "remove_wire", "remove_object" -> {
                            val activity = selector.activity
                            val intent = Intent(activity, ImagePickerActivity::class.java)
                            intent.putExtra("FEATURE", featureIdSelected)
                            intent.putExtra("SHOULD_SEND_RESULT", false)
                            activity.removeObjectPicker.launch(intent)
                        }
                        "anime" -> {
                            // "anime" starts EffectSelectionActivity directly instead of the
                            // picker, with extra_is_photo_selected set to false.
                            val context: Context = selector.activity
                            val intent = Intent(context, EffectSelectionActivity::class.java)
                            intent.putExtra("extra_is_photo_selected", false)
                            context.startActivity(intent)
                        }
                        "remove_background" -> selector.activity.launchBackgroundPicker()
                        "restoration" -> {
                            val activity = selector.activity
                            val intent = Intent(activity, ImagePickerActivity::class.java)
                            intent.putExtra("FEATURE", "restoration")
                            intent.putExtra("SHOULD_SEND_RESULT", false)
                            activity.restorationPickerLauncher.launch(intent)
                        }
                        "restyle" -> selector.activity.launchRestylePicker()
                        "snap_bg" -> layereditor.openTemplateCategory(selector.activity)
                        "sky_wizard" -> selector.activity.launchSkyWizardPicker()
                        "one_touch" -> {
                            // "one_touch" reuses the remove_object feature and
                            // objectPickerLauncher, differing only by the "auto_ai" tab extra.
                            val activity = selector.activity
                            val intent = Intent(activity, ImagePickerActivity::class.java)
                            intent.putExtra("FEATURE", "remove_object")
                            intent.putExtra("SHOULD_SEND_RESULT", false)
                            intent.putExtra("tab", "auto_ai")
                            activity.removeObjectPicker.launch(intent)
                        }
                        else -> {
                        }
                    }
                }
            }
            else -> {
                // Same pattern as case 24 but on EditorActivity. It serves every index not listed
                // above.
                if (p1) {
                    val taskLauncher = captureE as () -> Unit
                    taskLauncher.invoke()
                } else {
                    val config = SnackMessageConfig()
                    config.type = SnackMessageType.WARNING
                    val activity = captureF as EditorActivity
                    val message = activity.getString(R.string.toast_not_watch_ads)
                    config.message = message
                    config.iconRes = R.drawable.ic_warning
                    config.launchEvent = AnalyticsEvent("TOAST_WATCH_ENTIRED_AD_LAUNCH")
                    config.autoDismissEvent = AnalyticsEvent("TOAST_WATCH_ENTIRED_AD_AUTO_DISMISS")
                    config.tapCloseEvent = AnalyticsEvent("TOAST_WATCH_ENTIRED_AD_TAP_CLOSE")
                    SnackMessage.show(SnackMessage(config), activity)
                }
            }
        }
    }
}
