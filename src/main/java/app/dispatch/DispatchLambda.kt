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
import bindings.SuperEraseOnboardingBinding
import callbacks.SwitchClickCallback
import events.ActionEvent
import errors.ErrorState
import events.MessageEvent
import events.MessageResEvent
import events.UiEvent
import home.BaseActivity
import app.fragment.BaseToolActivity
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda
import listeners.ActivityClickListener
import messages.MessageUtils
import passport.CountrySelector
import passport.FocusLaunchBlock
import passport.PassportRouteContent
import app.home.NavigationController as ServiceSelector
import toast.AppToast as SnackMessage
import toast.ToastBuilder as SnackMessageConfig
import toast.ToastType as SnackMessageType
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.SuperEraseSwitchView
import ixvelio.app.remove.data.SaveImageResult
import ixvelio.app.remove.norvitra.screen.editor.NorviTraEditorActivity
import ixvelio.app.remove.norvitra.screen.home.NorviTraHomeComposeActivity
import ixvelio.app.remove.norvitra.screen.removebg.NorviTraRemoveBackgroundActivity
import ixvelio.app.remove.norvitra.screen.removebg.NorviTraRemovedImageData
import ixvelio.app.remove.screen.anime.effects.EffectSelectionActivity
import ixvelio.app.remove.screen.editor.RemoveObjectActivity
import ixvelio.app.remove.screen.photoeditor.EditorActivity
import ixvelio.app.remove.screen.picker.ImagePickerActivity
import kotlinx.coroutines.launch

/**
 * Single-argument callback whose behaviour is selected by [caseIndex],
 * working on the two captured values [captureE] and [captureF].
 */
class DispatchLambda(val caseIndex: Int, val captureE: Any?, val captureF: Any?) : Lambda<Any?>(1), (Any?) -> Any? {

    fun runDatabaseOp(db: androidx.sqlite.db.SupportSQLiteDatabase): Any? {
        when (caseIndex) {
            1 -> {
                db.execSQL(captureE as String, captureF as Array<Any?>)
                return null
            }
            else -> {
                captureE as u6.a_2
                db.U(null)
                throw NullPointerException()
            }
        }
    }

    /**
     * Registers routes on builder. Case 20 adds "home" and "id_photo_picker". Both use the same
     * activity and controller and differ only in the last PassportRouteContent argument, 0 or 1.
     * The other case adds "survey" and "walk_though/{service}", and navigating to them needs these
     * exact strings.
     */
    fun buildNavGraph(builder: j6.f0_2) {
        when (caseIndex) {
            20 -> {
                val activity = captureE as NorviTraHomeComposeActivity
                val navController = captureF as j6.h0_2
                val homeContent = PassportRouteContent(activity, navController, 0)
                builder.composable("home", content = x0.b_2(-67343201, homeContent, true))
                val pickerContent = PassportRouteContent(activity, navController, 1)
                builder.composable("id_photo_picker", content = x0.b_2(-1116899640, pickerContent, true))
            }
            else -> {
                val navController = captureE as j6.h0_2
                val surveyContent = z.g_2(navController, 3)
                builder.composable("survey", content = x0.b_2(-348340034, surveyContent, true))
                val argumentSetup = `as`.h_2.i
                val argumentBuilder = j6.l_2()
                argumentSetup.invoke(argumentBuilder)
                val argument = argumentBuilder.a.a()
                val arguments = listOf(j6.f_2(argument))
                val onFinish = captureF as Function0<*>
                val walkThroughContent = androidx.navigation.compose.t_2(1, onFinish, navController)
                builder.composable("walk_though/{service}", arguments, content = x0.b_2(-897184907, walkThroughContent, true))
            }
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
            10 -> {
                (captureE as qn.d_2).b.removeCallbacks(captureF as Runnable)
            }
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
            4 -> {
                val update = p1 as ci.b_2
                val target = captureE as ci.c_2
                val animator = captureF as ValueAnimator
                // A NaN in target.a means no zoom step, so "zoom" is neither read nor written into
                // update. When target.a is a number, the animator must carry a "zoom" holder, or
                // the cast to Float throws.
                if (!target.a.isNaN()) {
                    val zoom = animator.getAnimatedValue("zoom") as Float
                    val zoomFlag = target.b
                    update.a = zoom
                    update.b = zoomFlag
                }
                // target.c takes precedence over target.d. Exactly one of update.c and update.d
                // ends up set and the other null, with e forced to false. When both are null, the
                // pan fields of update keep their previous values. g, h and i are copied in every
                // case.
                if (target.c != null) {
                    val panX = animator.getAnimatedValue("panX") as Float
                    val panY = animator.getAnimatedValue("panY") as Float
                    val pan = zh.a_2(panX, panY)
                    val panFlag = target.f
                    update.d = null
                    update.c = pan
                    update.e = false
                    update.f = panFlag
                } else if (target.d != null) {
                    val panX = animator.getAnimatedValue("panX") as Float
                    val panY = animator.getAnimatedValue("panY") as Float
                    val pan = zh.e_2(panX, panY)
                    val panFlag = target.f
                    update.d = pan
                    update.c = null
                    update.e = false
                    update.f = panFlag
                }
                val g = target.g
                val h = target.h
                update.g = g
                update.h = h
                update.i = target.i
                return Unit
            }
            5 -> {
                val accessorName = p1 as mm.f_2
                val property: rl.q_2 = captureE as rl.s0_2
                val collection: Collection<*>
                // A name equal to the property's own name yields just that property. Any other
                // name yields w's results followed by v's.
                if (property.name == accessorName) {
                    collection = listOf(property)
                } else {
                    val scope = captureF as am.n_2
                    val list = am.n_2.v(scope, accessorName)
                    collection = am.n_2.w(scope, accessorName) + list
                }
                return collection
            }
            6 -> {
                val name = p1 as mm.f_2
                val scope = captureE as am.n_2
                var descriptor: ol.f_2? = null
                // Names listed by scope.r are resolved as nested classes. Only other names are
                // looked up among the fields in scope.s, and a name in neither yields null.
                val isNestedClass = (scope.r.invoke() as Set<*>).contains(name)
                if (!isNestedClass) {
                    val field = (scope.s.invoke() as Map<*, *>)[name] as ul.w_2?
                    if (field != null) {
                        val context = captureF as j6.z_2
                        val storageManager = context.m()
                        val memberNamesLoader = am.m_2(scope, 2)
                        val memberNames = cn.l_2(storageManager as cn.q_2, memberNamesLoader)
                        descriptor = rl.v_2.n0(
                            context.m(),
                            scope.n,
                            name,
                            memberNames,
                            com.facebook.internal.x_2.h0(context, field),
                            ((context.b as zl.b_2).j as tl.f_2).a(field)
                        )
                    }
                } else {
                    val context = captureF as j6.z_2
                    val finder = (context.b as zl.b_2).b
                    // The `!!` throws if f returns null for scope.n. The class is then loaded by
                    // binary name: dots inside the relative name become '$', and the package is
                    // prefixed unless its d() is true. Example: package "a.b" with relative name
                    // "Outer.Inner" gives "a.b.Outer$Inner".
                    val outerClassId = tm.d_2.f(scope.n)!!
                    val classId = outerClassId.d(name)
                    val packageFqName = classId.h()
                    val relativeName = classId.i().b().replace('.', '$')
                    val className = if (!packageFqName.d()) packageFqName.b() + "." + relativeName else relativeName
                    val loadedClass = xa.f_2.r0(finder.a, className)
                    val javaClass: ul.q_2? = if (loadedClass != null) ul.q_2(loadedClass) else null
                    if (javaClass != null) {
                        descriptor = am.i_2(context, scope.n, javaClass, null)
                    }
                }
                return descriptor
            }
            7 -> {
                val request = p1 as am.q_2
                val scope = captureE as am.u_2
                val classId = mm.b_2(scope.o.e, request.a)
                val context = captureF as j6.z_2
                // A class already given by the request is looked up by its own name. Otherwise the
                // finder resolves classId directly. In both cases a class that cannot be found
                // leaves kotlinClass null.
                var javaClass: dm.g_2? = request.b
                val kotlinClass: fm.r_2?
                if (javaClass != null) {
                    val finder = (context.b as zl.b_2).c as tl.d_2
                    val className = (javaClass as ul.q_2).f().b()
                    val loadedClass = xa.f_2.r0(finder.a, className)
                    if (loadedClass != null) {
                        val binary = zi.x1_2.e(loadedClass)
                        kotlinClass = if (binary != null) fm.r_2(binary) else null
                    } else {
                        kotlinClass = null
                    }
                } else {
                    kotlinClass = ((context.b as zl.b_2).c as tl.d_2).a(classId)
                }
                val binaryClass: fm.v_2? = kotlinClass?.b
                val binaryClassId: mm.b_2? = if (binaryClass == null) null else ul.c_2.a((binaryClass as tl.c_2).a)
                var descriptor: ol.f_2? = null
                // Resolution goes on only when there is no binary class id, or when b.e().d()
                // holds and c is false. Otherwise the descriptor stays null.
                if (binaryClassId == null || binaryClassId.b.e().d() && !binaryClassId.c) {
                    // Resolution starts as am.s_2.a. It becomes am.r_2 when a binary class whose
                    // b.d is gm.a_2.CLASS deserialises, and am.t_2 when b.d is anything else. t_2
                    // ends with a null descriptor. s_2 falls back to loading the class by name.
                    // Any other value throws.
                    var resolution: com.bumptech.glide.c_2 = am.s_2.a
                    if (binaryClass != null) {
                        val kotlinJvmClass = binaryClass as tl.c_2
                        if (kotlinJvmClass.b.d as gm.a_2 == gm.a_2.CLASS) {
                            val deserializer = (scope.b.b as zl.b_2).d
                            val classData = deserializer.f(binaryClass)
                            val found: ol.f_2? = if (classData == null) {
                                null
                            } else {
                                deserializer.c().s.a(ul.c_2.a(kotlinJvmClass.a), classData)
                            }
                            if (found != null) {
                                resolution = am.r_2(found)
                            }
                        } else {
                            resolution = am.t_2.a
                        }
                    }
                    if (resolution is am.r_2) {
                        descriptor = resolution.a
                    } else if (resolution !is am.t_2) {
                        if (resolution !is am.s_2) {
                            throw NoWhenBranchMatchedException()
                        }
                        if (javaClass == null) {
                            val finder = (context.b as zl.b_2).b
                            val packageFqName = classId.h()
                            val relativeName = classId.i().b().replace('.', '$')
                            val className = if (!packageFqName.d()) packageFqName.b() + "." + relativeName else relativeName
                            val loadedClass = xa.f_2.r0(finder.a, className)
                            javaClass = if (loadedClass != null) ul.q_2(loadedClass) else null
                        }
                        val packageFqName: mm.c_2? = if (javaClass == null) null else (javaClass as ul.q_2).f()
                        // The fallback class is accepted only when its package has d() false and
                        // equals scope.o.e. Any other class yields null.
                        if (packageFqName != null && !packageFqName.d() && packageFqName.e() == scope.o.e) {
                            descriptor = am.i_2(context, scope.o, javaClass!!, null)
                        }
                    }
                }
                return descriptor
            }
            8 -> {
                val index = (p1 as Number).toInt()
                // The entry at index in a is tried first. Only a null there calls captureF with
                // the same index, and that result is returned without being written into a.
                val cached = (captureE as em.w_2).a.get(index) as em.e_2?
                return cached ?: (captureF as (Int) -> Any?).invoke(index) as em.e_2?
            }
            9 -> {
                val name = p1 as mm.f_2
                val entries = captureE as s7.o_2
                var descriptor: ol.f_2? = null
                // Only names present in entries.a produce a descriptor, and every other name
                // returns null.
                val entry = (entries.a as Map<*, *>)[name] as hm.t_2?
                if (entry != null) {
                    val owner = captureF as bn.i_2
                    descriptor = rl.v_2.n0(
                        owner.l.g(),
                        owner,
                        name,
                        entries.c as cn.s_2,
                        bn.a_2(owner.l.g(), zl.a_2(6, owner, entry)),
                        ol.r0_2.a
                    )
                }
                return descriptor
            }
            10 -> {
                onCompletion(p1 as Throwable?)
                return Unit
            }
            11 -> {
                onCompletion(p1 as Throwable?)
                return Unit
            }
            12 -> {
                val lockOwner = captureE as ho.l_2
                val writer = captureF as o8.r2_2
                // writer.m() runs while holding the monitor of lockOwner, so it cannot overlap any
                // other block synchronised on that same object.
                synchronized(lockOwner) {
                    writer.m()
                }
                return Unit
            }
            // The dialog, if there is one, is dismissed before MainActivity handles the payload. A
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
            15 -> {
                val event = p1 as UiEvent
                // UiEvent kinds other than these three are ignored.
                if (event is MessageEvent) {
                    MessageUtils.showMessage(captureE as BaseActivity, event.message)
                } else if (event is MessageResEvent) {
                    val activity = captureE as BaseActivity
                    val string = activity.getString(event.messageRes)
                    activity.showMessage(string, event.style)
                } else if (event is ActionEvent) {
                    (captureF as MainActivity).onActionEvent()
                }
                return Unit
            }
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
            18 -> {
                val focusState = p1 as f1.n_2
                if ((focusState as f1.o_2).b()) {
                    (captureE as kotlinx.coroutines.CoroutineScope).launch(block = FocusLaunchBlock(captureF as n0.z2_2, null))
                }
                return Unit
            }
            19 -> {
                invoke(p1 as String?)
                return Unit
            }
            20 -> {
                buildNavGraph(p1 as j6.f0_2)
                return Unit
            }
            21 -> {
                invoke(p1 as String?)
                return Unit
            }
            22 -> {
                invoke(p1 as Boolean)
                return Unit
            }
            23 -> {
                val view = p1 as View
                // missingId always names the first view not found, so the exception reports which
                // required child is absent. The root must be a ConstraintLayout, or the cast
                // throws once all three children are found.
                var missingId = R.id.layout_super_erase_onboarding
                val layout = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.layout_super_erase_onboarding) as FrameLayout?
                if (layout != null) {
                    missingId = R.id.onboarding_super_erase_arrow
                    val arrow = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.onboarding_super_erase_arrow) as ImageView?
                    if (arrow != null) {
                        missingId = R.id.onboarding_super_erase_switch_view
                        val switchView = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.onboarding_super_erase_switch_view) as SuperEraseSwitchView?
                        if (switchView != null) {
                            val binding = SuperEraseOnboardingBinding(view as ConstraintLayout, layout, arrow, switchView)
                            val onSwitchClick = captureE as (Any?) -> Any?
                            val activity = captureF as RemoveObjectActivity
                            switchView.setOnSwitchClickListener(SwitchClickCallback(6, onSwitchClick, activity))
                            binding.root.setOnClickListener(ActivityClickListener(activity, 4))
                            return binding
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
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
                buildNavGraph(p1 as j6.f0_2)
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
            21 -> {
                (captureE as CountrySelector).selectCountry(s1!!)
                (captureF as androidx.compose.runtime.MutableState<Boolean>).value = false
            }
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
            17 -> {
                // Only true runs the task in captureE. False is passed to the activity through
                // onRewardNotEarned.
                if (p1) {
                    val taskLauncher = captureE as () -> Unit
                    taskLauncher.invoke()
                } else {
                    val activity = captureF as NorviTraEditorActivity
                    activity.onRewardNotEarned()
                }
            }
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
                            activity.restorationPicker.launch(intent)
                        }
                        "restyle" -> selector.activity.launchRestylePicker()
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
