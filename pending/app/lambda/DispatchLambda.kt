/*
 * Routes many unrelated two-argument callbacks through one Lambda subclass. invoke switches on
 * kind, casts both arguments and the captured target to the types that kind expects, and then
 * either does the work inline or passes it to one of five helpers grouped by argument shape: mask
 * selection, applied changes, undo history, composable content and offsets. Each helper switches
 * on kind again, and its else branch serves one named kind; in onHistoryChanged the else branch
 * also serves every kind invoke does not list. The instance holds nothing beyond its two
 * constructor values. A target of the wrong type for its kind fails at the first cast.
 */
package app.lambda

import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import appbar.AppBarComposableSingletons
import com.airbnb.epoxy.paging3.PagedListEpoxyController
import com.airbnb.epoxy.paging3.PagingDataEpoxyController
import enhance.EnhanceOption
import f0.n1_2
import home.HomeComposableSingletons
import home.HomeLocals
import i0.o1_2
import java.util.EnumSet
import java.util.Stack
import kotlin.jvm.internal.Lambda
import m6.o4_2
import n0.l3_2
import n0.n3_2
import n0.o3_2
import p0.d2_2
import p0.s1_2
import p0.x1_2
import app.photoeditor.state.ApplyFilterCoroutine
import photoeditor.FilterEditAction
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import premium.PremiumPlanState
import app.lambda.l0
import app.lambda.u0_2
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.AutoAiToolView
import ixvelio.app.remove.customview.layer.editor.TextStyleBuilder
import ixvelio.app.remove.screen.editor.brushview.IxveLioPadView
import ixvelio.app.remove.screen.home.HomeComposeActivity
import ixvelio.app.remove.screen.photoeditor.EditorActivity
import ixvelio.app.remove.screen.photoeditor.filter.FilterItem
import ixvelio.app.remove.screen.photoeditor.filter.FilterMenuView
import ixvelio.app.remove.screen.photoeditor.filter.FilterState
import ixvelio.app.remove.screen.photoeditor.filter.FilterTab
import ixvelio.app.remove.screen.photoeditor.stickers.StickerMenuView
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment
import ixvelio.app.remove.screen.video.enhance.VideoEnhancerActivity
import ixvelio.app.remove.melvovan.screen.cutout.editor.MelvoVanRemoveBackgroundMainEditorActivity
import textlayer.TextLayerView
import theme.AppColors
import u.c2_2
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

// Several two-argument lambdas in one class: [kind] selects the body, [target] is the captured value.
class DispatchLambda(
    val target: Any?,
    val kind: Int,
) : Lambda<Any?>(2), (Any?, Any?) -> Any? {

    /**
     * Handles kinds 17 and 19 with a mask id and its new selected flag; kind 17 targets an
     * AutoAiToolView, and any other kind is treated as an IxveLioPadView.
     */
    fun onMaskSelected(maskId: String, selected: Boolean) {
        when (kind) {
            17 -> {
                val view = target as AutoAiToolView
                val onObjectSelect = view.onObjectSelect
                if (onObjectSelect != null) {
                    onObjectSelect.invoke(maskId, selected)
                }
                // refreshState runs even when no onObjectSelect callback is set, so it happens on
                // every kind 17 call.
                view.refreshState()
            }
            else -> {
                // Unlike kind 17, no refresh follows here; a null toggleMaskSelect makes the call
                // a no-op.
                val toggleMaskSelect = (target as IxveLioPadView).toggleMaskSelect
                if (toggleMaskSelect != null) {
                    toggleMaskSelect.invoke(maskId, selected)
                }
            }
        }
    }

    /**
     * Handles kinds 6, 7 and 8, each taking the set of changed values; the else branch serves kind
     * 8 and any other kind that reaches this method.
     */
    fun onChangesApplied(changes: Set<Any?>) {
        when (kind) {
            6 -> {
                val recomposer = target as d2_2
                // The filtering and the u() call run while holding the lock on recomposer.b; the
                // value u() returns leaves the block as continuation.
                val continuation = synchronized(recomposer.b) {
                    // Changes are kept only when the value in recomposer.r compares at or above
                    // x1_2.Idle; otherwise the whole set is dropped and nothing is resumed.
                    if ((recomposer.r.value as x1_2) >= x1_2.Idle) {
                        // An r0.c_2 is walked by index over the first a entries of its array b
                        // instead of through an iterator; both branches apply the same filter.
                        if (changes is r0.c_2<*>) {
                            val values = changes.b
                            val size = changes.a
                            for (index in 0 until size) {
                                val value = values[index] as Any
                                // A z0.h0_2 value is added only when c(1) returns true; any other
                                // value is added as is. For example, a set holding an h0_2 whose
                                // c(1) is false and the string "x" adds only "x".
                                if (value !is z0.h0_2 || value.c(1)) {
                                    recomposer.g.add(value)
                                }
                            }
                        } else {
                            for (value in changes) {
                                if (value is z0.h0_2 && !value.c(1)) {
                                    continue
                                }
                                recomposer.g.add(value)
                            }
                        }
                        recomposer.u()
                    } else {
                        null
                    }
                }
                // Resuming after the synchronized block ends means the resumed code does not run
                // while the lock is held; null means there is nothing to resume.
                if (continuation != null) {
                    continuation.resumeWith(Unit)
                }
            }
            7 -> {
                // Finds the first value that is not a z0.h0_2 or passes c(4); m then gets the
                // whole set once and the method returns. An empty set, or one whose values are all
                // z0.h0_2 failing c(4), calls nothing.
                for (value in changes) {
                    if (value is z0.h0_2 && !value.c(4)) {
                        continue
                    }
                    (target as rn.i_2).m(changes)
                    return
                }
            }
            else -> {
                val observer = target as z0.a0_2
                // Lock-free append to observer.b. A null slot takes the set itself, a stored set
                // becomes a two-element list, and a stored list gets the new set added at the end.
                // Example: A arrives, giving A; then B, giving [A, B]; then C, giving [A, B, C].
                while (true) {
                    val pending = observer.b
                    val old = pending.get()
                    val updated: Collection<*> = if (old == null) {
                        changes
                    } else if (old is Set<*>) {
                        listOf<Set<*>>(old, changes)
                    } else {
                        // Any other stored type is reported through p0.t_2.h and ends the call
                        // with an exception.
                        if (old !is List<*>) {
                            p0.t_2.h("Unexpected notification")
                            throw NullPointerException()
                        }
                        (old as Collection<*>) + listOf(changes)
                    }
                    // A failed compareAndSet is retried while the stored value is still old; once
                    // another writer has replaced it, the outer loop rebuilds updated from the new
                    // value.
                    do {
                        if (pending.compareAndSet(old, updated)) {
                            // observer.a is invoked only after a successful swap, and then only
                            // when z0.a0_2.a(observer) returns true.
                            if (z0.a0_2.a(observer)) {
                                observer.a.invoke(t.k0(observer, 16))
                            }
                            return
                        }
                    } while (pending.get() === old)
                }
            }
        }
    }

    /**
     * Kind 26 targets RemoveBackgroundMainEditorFragment; every other kind routed here targets
     * MelvoVanRemoveBackgroundMainEditorActivity. In both branches updateUndoRedoState is called
     * before the two stacks are stored on the view model.
     */
    fun onHistoryChanged(undoStack: Stack<Any?>, redoStack: Stack<Any?>) {
        when (kind) {
            26 -> {
                val fragment = target as RemoveBackgroundMainEditorFragment
                fragment.updateUndoRedoState()
                fragment.viewModel.undoStack = undoStack
                fragment.viewModel.redoStack = redoStack
            }
            else -> {
                val activity = target as MelvoVanRemoveBackgroundMainEditorActivity
                activity.updateUndoRedoState()
                activity.viewModel.undoStack = undoStack
                activity.viewModel.redoStack = redoStack
            }
        }
    }

    /**
     * Draws composable content for kinds 10, 18, 20, 21 and, in the else branch, 25. Each branch
     * first checks whether flags masked by 0xb equal 2. If so and the composer's B() is true, P()
     * is called and the branch returns without drawing.
     */
    fun composeContent(composer: p0.n_2, flags: Int) {
        when (kind) {
            10 -> {
                if ((flags and 0xb) == 2) {
                    val skipping = composer as p0.r_2
                    if (skipping.B()) {
                        skipping.P()
                        return
                    }
                }
                (target as androidx.compose.ui.platform.a_2).a(composer, 8)
            }
            18 -> {
                if ((flags and 0xb) == 2) {
                    val skipping = composer as p0.r_2
                    if (skipping.B()) {
                        skipping.P()
                        return
                    }
                }
                // Kind 18: the target must be a j6.h0_2; it is wrapped with
                // androidx.navigation.compose.r_2 and passed to o1_2.a together with the app bar's
                // icon content.
                o1_2.a(
                    androidx.navigation.compose.r_2(target as j6.h0_2, 1),
                    null,
                    false,
                    null,
                    AppBarComposableSingletons.iconContent,
                    composer,
                    24576,
                    14
                )
            }
            20 -> {
                if ((flags and 0xb) == 2) {
                    val skipping = composer as p0.r_2
                    if (skipping.B()) {
                        skipping.P()
                        return
                    }
                }
                // Kind 20 shows the target, which must be a String, as one text with fontWeight
                // h2.d0_2.j and style n3_2.l read from o3_2.a. The text sits inside a layout
                // opened by the U calls and ended by q9.m_2.B.
                val modifier = androidx.compose.foundation.layout.a_2.p(b1.m_2.b, 8f)
                val alignment = b1.a_2.k
                val text = target as String
                val rowComposer = composer as p0.r_2
                rowComposer.U(693286680)
                val measurePolicy = y.e1_2.a(y.i_2.a, alignment, rowComposer)
                rowComposer.U(-1323940314)
                val compositeKeyHash = rowComposer.P
                val localMap = rowComposer.p()
                val nodeFactory = w1.k_2.b
                val skippableUpdate = androidx.compose.ui.layout.a_2.i(modifier)
                if (rowComposer.a !is p0.e_2) {
                    error("Invalid applier")
                    throw NullPointerException()
                }
                rowComposer.X()
                // The flag O chooses between o(nodeFactory) and j0(); the same flag also forces
                // the q9.m_2.v call below.
                if (rowComposer.O) {
                    rowComposer.o(nodeFactory)
                } else {
                    rowComposer.j0()
                }
                ih.m_2.O0(rowComposer, measurePolicy, w1.k_2.f)
                ih.m_2.O0(rowComposer, localMap, w1.k_2.e)
                val setHash = w1.k_2.i
                // q9.m_2.v runs when O is set or when K() differs from compositeKeyHash; when
                // neither holds, it is skipped.
                if (rowComposer.O || rowComposer.K() != compositeKeyHash) {
                    q9.m_2.v(compositeKeyHash, rowComposer, compositeKeyHash, setHash)
                }
                q9.m_2.A(rowComposer, skippableUpdate, rowComposer, 0, 2058660585)
                val style = (rowComposer.m(o3_2.a) as n3_2).l
                val fontWeight = h2.d0_2.j
                l3_2.b(
                    text, null, h1.s_2.d, 0L, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, style,
                    rowComposer, 196992, 0, 65498
                )
                q9.m_2.B(rowComposer, false, true, false, false)
            }
            21 -> {
                if ((flags and 0xb) == 2) {
                    val skipping = composer as p0.r_2
                    if (skipping.B()) {
                        skipping.P()
                        return
                    }
                }
                // Kind 21: the target must be a HomeComposeActivity. Its primaryValue and
                // secondaryValue are bound through HomeLocals, c2_2.a is bound to null, and all
                // three go with HomeComposableSingletons.content to fl.g0_2.O.
                val providers = arrayOfNulls<s1_2>(3)
                val primaryLocal = HomeLocals.primary
                val activity = target as HomeComposeActivity
                providers[0] = primaryLocal.b(activity.primaryValue)
                providers[1] = HomeLocals.secondary.b(activity.secondaryValue)
                providers[2] = c2_2.a.b(null)
                fl.g0_2.O(providers, HomeComposableSingletons.content, composer, 56)
            }
            else -> {
                if ((flags and 0xb) == 2) {
                    val skipping = composer as p0.r_2
                    if (skipping.B()) {
                        skipping.P()
                        return
                    }
                }
                // Kind 25, and any other kind that reaches this branch, treats the target as a
                // PremiumPlanState and lays out a subtitle followed by a title in one column,
                // passing 12f for the modifier.
                val modifier = androidx.compose.foundation.layout.a_2.p(androidx.compose.foundation.layout.d_2.a, 12f)
                val alignment = b1.a_2.n
                val plan = target as PremiumPlanState
                val columnComposer = composer as p0.r_2
                columnComposer.U(-483455358)
                val measurePolicy = y.u_2.a(y.i_2.c, alignment, columnComposer)
                columnComposer.U(-1323940314)
                val compositeKeyHash = columnComposer.P
                val localMap = columnComposer.p()
                val nodeFactory = w1.k_2.b
                val skippableUpdate = androidx.compose.ui.layout.a_2.i(modifier)
                if (columnComposer.a !is p0.e_2) {
                    error("Invalid applier")
                    throw NullPointerException()
                }
                columnComposer.X()
                if (columnComposer.O) {
                    columnComposer.o(nodeFactory)
                } else {
                    columnComposer.j0()
                }
                ih.m_2.O0(columnComposer, measurePolicy, w1.k_2.f)
                ih.m_2.O0(columnComposer, localMap, w1.k_2.e)
                val setHash = w1.k_2.i
                if (columnComposer.O || columnComposer.K() != compositeKeyHash) {
                    q9.m_2.v(compositeKeyHash, columnComposer, compositeKeyHash, setHash)
                }
                q9.m_2.A(columnComposer, skippableUpdate, columnComposer, 0, 2058660585)
                // The subtitle is a fixed string resource drawn in AppColors.subtitleText; only
                // the title below depends on the plan.
                val subtitle = fl.g0_2.A0(R.string.premium_plan_purchased_subtitle, columnComposer)
                val typography = o3_2.a
                val subtitleStyle = (columnComposer.m(typography) as n3_2).n
                l3_2.b(
                    subtitle, null, AppColors.subtitleText, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, subtitleStyle, columnComposer, 0, 0, 65530
                )
                val title: String
                // Lifetime plans get a fixed title; any other plan gets the current-subscription
                // string, formatted with plan.planName as its only argument. Each branch passes
                // its own key to U and ends with t(false).
                if (plan.isLifetime) {
                    columnComposer.U(-869644277)
                    title = fl.g0_2.A0(R.string.premium_plan_lifetime_title, columnComposer)
                    columnComposer.t(false)
                } else {
                    columnComposer.U(-869644158)
                    title = fl.g0_2.B0(
                        R.string.premium_plan_current_subscription,
                        arrayOf<Any?>(plan.planName),
                        columnComposer
                    )
                    columnComposer.t(false)
                }
                val titleStyle = (columnComposer.m(typography) as n3_2).g
                // No fixed color is set on the title; instead titleStyle and the three fixed
                // colors, passed through jg.b_2.C, go to c2.d0_2.a to build its style.
                val gradientColors = arrayOfNulls<h1.s_2>(3)
                val firstColor = androidx.compose.ui.graphics.a_2.c(4286054375L)
                gradientColors[0] = h1.s_2(firstColor)
                val secondColor = androidx.compose.ui.graphics.a_2.c(4280840703L)
                gradientColors[1] = h1.s_2(secondColor)
                val thirdColor = androidx.compose.ui.graphics.a_2.c(4293283839L)
                gradientColors[2] = h1.s_2(thirdColor)
                l3_2.b(
                    title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    c2.d0_2.a(titleStyle, jg.b_2.C(listOf(*gradientColors))), columnComposer, 0, 0, 65534
                )
                q9.m_2.B(columnComposer, false, true, false, false)
            }
        }
    }

    /**
     * Kinds 1, 2 and 3 take a packed offset with x in the high 32 bits and y in the low 32, as
     * IntOffset packs them. Kind 1 passes only y to b1.f_2.a and returns x as 0; kind 3 passes
     * only x to b1.e_2.a and returns y as 0; kind 2 gives the whole offset and the layoutDirection
     * to b1.g_2.a. Example: offset 0x0000000500000007 gives kind 1 the value 7 and kind 3 the
     * value 5.
     */
    fun checkBounds(offset: Long, layoutDirection: p2.l_2): Long {
        return when (kind) {
            1 -> androidx.compose.ui.unit.IntOffset(0, (target as b1.f_2).a(0, (offset and 0xffffffffL).toInt())).packedValue
            2 -> (target as b1.g_2).a(0L, offset, layoutDirection)
            else -> androidx.compose.ui.unit.IntOffset((target as b1.e_2).a(0, (offset shr 32).toInt(), layoutDirection), 0).packedValue
        }
    }

    /**
     * Central dispatch for all kinds. Each kind casts its two arguments, and a type mismatch
     * throws ClassCastException before any work is done. Kinds 0 and 15 return a Boolean, kind 16
     * an Int, kinds 12 and 13 a model, kind 4 null and the rest Unit.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        when (kind) {
            0 -> {
                val current = first as l0
                val targetState = second as l0
                val postExit = l0.PostExit
                // True only when both states are l0.PostExit and the flag a.e of the u0_2 target
                // is false.
                return current == postExit && targetState == postExit && !(target as u0_2).a.e
            }
            1, 2, 3 -> {
                // The packed Long from checkBounds is wrapped in p2.i_2 for the caller.
                val offset = checkBounds((first as p2.k_2).a, second as p2.l_2)
                return p2.i_2(offset)
            }
            4 -> {
                a2.t_2.s(target)
                return null
            }
            5 -> {
                // Only the a field of the second argument is used; the first argument is ignored.
                val position = (second as g1.c_2).a
                (target as n1_2).d(position)
                return Unit
            }
            6, 7, 8 -> {
                onChangesApplied(first as Set<Any?>)
                return Unit
            }
            9 -> {
                val modifier = first as b1.p_2
                var element: b1.p_2 = second as b1.n_2
                // An element of type b1.j_2 is replaced by what its factory e returns for b1.m_2.b
                // and the composer, passed through ih.m_2.x0. Any other element is appended
                // unchanged with modifier.k.
                if (element is b1.j_2) {
                    val factory = element.e
                    val composer = target as p0.n_2
                    element = ih.m_2.x0(composer, factory.invoke(b1.m_2.b, composer, 0) as b1.p_2)
                }
                return modifier.k(element)
            }
            10, 18, 20, 21, 25 -> {
                composeContent(first as p0.n_2, (second as Number).toInt())
                return Unit
            }
            11 -> {
                val prependHint = first as m6.r0_2
                val appendHint = second as m6.r0_2
                val hint = target as o4_2
                // Prepend and append are checked separately, so one call may update both hints. A
                // hint replaces the stored one, and is passed to b.a, only when f_2.i1 returns
                // true for that direction.
                if (com.bumptech.glide.f_2.i1(hint, prependHint.a, m6.z0_2.PREPEND)) {
                    prependHint.a = hint
                    prependHint.b.a(hint)
                }
                if (com.bumptech.glide.f_2.i1(hint, appendHint.a, m6.z0_2.APPEND)) {
                    appendHint.a = hint
                    appendHint.b.a(hint)
                }
                return Unit
            }
            12, 13 -> {
                val position = (first as Number).toInt()
                val model = when (kind) {
                    // Kind 12 asks a PagedListEpoxyController, and kind 13 a
                    // PagingDataEpoxyController, for the model at position, with the second
                    // argument as the item, which may be null.
                    12 -> (target as PagedListEpoxyController<Any>).buildItemModel(position, second)
                    else -> (target as PagingDataEpoxyController<Any>).buildItemModel(position, second)
                }
                return model
            }
            14 -> {
                // The count may be null; it is passed with the captured list into
                // com.facebook.appevents.i_2, and the result goes to x_2.l0.
                val count = second as Int?
                val list = target as List<*>
                com.facebook.internal.x_2.l0(com.facebook.appevents.i_2(4, count, list))
                return Unit
            }
            15 -> {
                val context = first as rm.i_2
                val qualifier = second as wl.a_2
                // The qualifier's a key is looked up in the map xl.e_2.a; a missing entry becomes
                // an empty set, and the answer is then false.
                val applicability = xl.e_2.a.get(qualifier.a) as EnumSet<*>?
                val types = (applicability ?: emptySet<pl.p_2>()) as Iterable<pl.p_2>
                // An EnumSet is a Collection, so the list is sized to its element count; 10 is
                // only the fallback for other iterables.
                val names = ArrayList<String>(if (types is Collection<*>) types.size else 10)
                for (type in types) {
                    names.add(type.name)
                }
                // True when context.c.c() equals the name of any type in the set, compared as
                // strings.
                return names.contains(context.c.c())
            }
            16 -> {
                val count = (first as Number).toInt()
                val element = second as CoroutineContext.Element
                val key = element.key
                val collectElement = (target as tn.z_2).b.get(key)
                // For the Job element, the emitting job's chain is walked upward, skipping jobs
                // that are un.y_2, until it reaches the collecting job or a job that is not
                // un.y_2. Stopping anywhere but the collecting job throws.
                if (key === Job) {
                    val collectJob = collectElement as Job?
                    var emissionParent: Job? = null
                    var job = element as Job?
                    while (job != null) {
                        if (job === collectJob || job !is un.y_2) {
                            emissionParent = job
                            break
                        }
                        job = job.parent
                    }
                    if (emissionParent !== collectJob) {
                        val message = ("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of "
                                + emissionParent + ", expected child of " + collectJob
                                + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                        throw IllegalStateException(message)
                    }
                    // A matched Job adds one only when the collect context held a Job at all.
                    return if (collectJob != null) count + 1 else count
                }
                // Any other element must be the same instance as the collect context's element
                // under that key. A match adds one and a mismatch returns Int.MIN_VALUE. Example:
                // starting at 0, a match gives 1, a mismatch then gives Int.MIN_VALUE, and a later
                // match gives Int.MIN_VALUE + 1.
                return if (element !== collectElement) Int.MIN_VALUE else count + 1
            }
            17, 19 -> {
                onMaskSelected(first as String, second as Boolean)
                return Unit
            }
            22 -> {
                val newText = first as String
                val newItem = second as TextStyleBuilder
                val textLayer = target as TextLayerView
                // The text is set on objectView before the new builder is stored and applied
                // through ih.m_2.L.
                textLayer.objectView.setText(newText)
                textLayer.textStyleBuilder = newItem
                ih.m_2.L(textLayer.objectView, newItem)
                return Unit
            }
            23 -> {
                val item = first as FilterItem
                val selected = second as Boolean
                val view = target as FilterMenuView
                // The item is selected in the menu on every call; everything below runs only when
                // a listener is set, and that listener is cast to EditorActivity.
                FilterMenuView.selectItem(view, item)
                val listener = view.listener
                if (listener != null) {
                    val tab = FilterMenuView.getTabs(view).get(view.selectedTabIndex) as FilterTab
                    val activity = listener as EditorActivity
                    val filterId = item.id
                    // Only a selection records a FilterEditAction, holding the active tab's name,
                    // the filter id and the item's intensity; a deselection still re-applies
                    // below.
                    if (selected) {
                        val intensity = item.intensity
                        val tabName = tab.name
                        val state = FilterState(tabName, filterId, intensity)
                        activity.addEditAction(FilterEditAction(state))
                    }
                    // Any earlier filterJob is cancelled before ApplyFilterCoroutine is launched
                    // in the lifecycle scope for item.source, so filterJob refers to the latest
                    // launch.
                    val job = activity.filterJob
                    if (job != null) {
                        job.cancel(null)
                    }
                    val scope = activity.lifecycleScope
                    val source = item.source
                    activity.filterJob = scope.launch(block = ApplyFilterCoroutine(activity, source, null))
                    val adjustment = item.adjustment
                    // The slider shows only when the item has an adjustment and intensityEnabled
                    // is true, but the intensity value is stored whenever an adjustment exists.
                    activity.showIntensitySlider(adjustment != null && item.intensityEnabled)
                    if (adjustment != null) {
                        activity.viewModel.filterIntensity.value = item.intensity
                    }
                    val bundle = Bundle()
                    // Every click that reaches the listener logs the filter id under
                    // filter_option.
                    bundle.putAll(androidx.core.os.bundleOf("filter_option" to filterId))
                    analytics.AnalyticsLogger.getInstance().logEvent("LOCAL_EDITOR_CLICK_FILTER_OPTION", bundle)
                }
                return Unit
            }
            24 -> {
                val position = (second as Number).toInt()
                ((target as StickerMenuView).binding.viewPager as ViewPager2).setCurrentItem(position, true)
                return Unit
            }
            26 -> {
                onHistoryChanged(first as Stack<Any?>, second as Stack<Any?>)
                return Unit
            }
            27 -> {
                val option = second as EnhanceOption
                val activity = target as VideoEnhancerActivity
                // Only the option is used; the enhance view's mode is set to it, and the first
                // argument is ignored.
                activity.binding.enhanceView.setMode(option)
                return Unit
            }
            else -> {
                // Any kind not listed above is treated as a history change and ends in the else
                // branch of onHistoryChanged.
                onHistoryChanged(first as Stack<Any?>, second as Stack<Any?>)
                return Unit
            }
        }
    }
}
