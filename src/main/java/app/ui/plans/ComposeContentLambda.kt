package app.ui.plans

import android.content.Context
import androidx.compose.foundation.layout.FillElement
import androidx.compose.ui.platform.z0_2
import compose.ui.alignment.p_2
import c2.d0_2
import feature.PlanFeatureIcon
import fl.g0_2
import n0.l3_2
import n0.n3_2
import n0.s0_2
import n0.u0_2
import outline.Outlines
import p0.p1_2
import p0.r_2
import palette.PlanColors
import premium.BadgeType
import premium.PlanHeaderModel
import premium.PricingPlan
import pricing.PlanTextFormatter
import ixvelio.app.remove.R
import ixvelio.app.remove.norvitra.data.PassportTemplate
import strings.StringOutlines
import u1.k0
import y.e1_2
import y.j0
import y.o_2
import y.u_2

// Two-argument function whose behaviour is selected by [kind]: delimiter search (0, 1),
// context merging (2) and composable content (3: passport export option, 4: plan feature, other: pricing plan).
class ComposeContentLambda : kotlin.jvm.internal.m_2<Any?>, kotlin.jvm.functions.Function2<Any?, Any?, Any?> {
    @JvmField
    val kind: Int

    @JvmField
    val payload: Any?

    @JvmField
    val flag: Boolean

    /**
     * Both constructors set the same three fields and pass arity 2 to super. Only the argument
     * order differs, so a call site can supply (payload, flag, kind) or (flag, payload, kind).
     */
    constructor(payload: Any?, flag: Boolean, kind: Int) : super(2) {
        this.kind = kind
        this.payload = payload
        this.flag = flag
    }

    constructor(flag: Boolean, payload: Any?, kind: Int) : super(2) {
        this.kind = kind
        this.flag = flag
        this.payload = payload
    }

    /** Finds the next delimiter at or after [startIndex]; returns its index and length, or null. */
    fun findAnyOf(startIndex: Int, text: CharSequence): Pair<Int, Int>? {
        var index = startIndex
        val kind = this.kind
        var range: Pair<Int, Int>? = null
        val payload = this.payload
        when (kind) {
            0 -> {
                // Kind 0 needs a CharArray payload, and every other kind that reaches findAnyOf
                // needs a List<String>. A mismatched payload fails the cast with
                // ClassCastException.
                val delimiters = payload as CharArray
                val found = text.indexOfAny(delimiters, index, flag)
                if (found >= 0) {
                    // A hit on a single character always has length 1.
                    range = Pair(found, 1)
                }
                return range
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val delimiters = payload as List<String>
                // In the string-list path, flag acts as the ignoreCase switch.
                val ignoreCase = flag
                val match: Pair<Int, String>? = run search@{
                    // A single delimiter searched case-sensitively is handed whole to l1, and the
                    // position-by-position scan below is skipped. Any other list size, or flag
                    // set, goes through the scan.
                    if (!ignoreCase && delimiters.size == 1) {
                        val delimiter = delimiters.single()
                        val found = text.indexOf(delimiter, index, false)
                        if (found >= 0) {
                            Pair(found, delimiter)
                        } else {
                            null
                        }
                    } else {
                        // A negative start is raised to 0 before the range is built; the
                        // single-delimiter path above does not do this.
                        index = if (index < 0) 0 else index
                        val indices: el.e_2 = el.g_2(index, text.length, 1)
                        val isString = text is String
                        val step = indices.c
                        val last = indices.b
                        // Both branches run the same scan. String text goes through t1 and any
                        // other CharSequence through u1, each given the delimiter, the position,
                        // the delimiter length and ignoreCase.
                        if (isString) {
                            // The scan runs only when the range from index to last is not empty. A
                            // start past the last position returns null without testing any
                            // delimiter, and an empty delimiter list finds nothing.
                            if (step > 0 && index <= last || step < 0 && last <= index) {
                                while (true) {
                                    val iterator = delimiters.iterator()
                                    var candidate: String? = null
                                    // The first delimiter in list order that matches here wins,
                                    // not the longest. For "xaby" with ["a", "ab"] the result is
                                    // index 1, length 1; with ["ab", "a"] it is index 1, length 2.
                                    while (iterator.hasNext()) {
                                        val delimiter = iterator.next()
                                        if (delimiter.regionMatches(0, text as String, index, delimiter.length, ignoreCase)) {
                                            candidate = delimiter
                                            break
                                        }
                                    }
                                    if (candidate != null) {
                                        return@search Pair(index, candidate)
                                    }
                                    // The check against last comes before the step, so index never
                                    // moves past the end of the range.
                                    if (index == last) {
                                        break
                                    }
                                    index += step
                                }
                                null
                            } else {
                                null
                            }
                        } else if (step > 0 && index <= last || step < 0 && last <= index) {
                            while (true) {
                                val iterator = delimiters.iterator()
                                var candidate: String? = null
                                while (iterator.hasNext()) {
                                    val delimiter = iterator.next()
                                    if (delimiter.regionMatches(0, text, index, delimiter.length, ignoreCase)) {
                                        candidate = delimiter
                                        break
                                    }
                                }
                                if (candidate != null) {
                                    return@search Pair(index, candidate)
                                }
                                if (index == last) {
                                    break
                                }
                                index += step
                            }
                            null
                        } else {
                            null
                        }
                    }
                }
                if (match != null) {
                    // The caller gets the match position and the matched delimiter's length, not
                    // the delimiter itself. For "a,b;c" with [",", ";"] from index 2, the result
                    // is (3, 1).
                    range = Pair(match.first, match.second.length)
                }
                return range
            }
        }
    }

    /**
     * Draws the content for kind 3, kind 4 and every other kind. Each start call U(key) must stay
     * matched, in order, by a t(...) or endGroups close. The composer tracks nesting through these
     * calls, so a missing or extra close shifts every group after it.
     */
    fun renderContent(composer: p0.n_2, changed: Int) {
        val columnAlignment = b1.a_2.m
        val rowAlignment = b1.a_2.k
        val boxAlignment = b1.a_2.a
        val noChanges: Int = 0
        val modifier = b1.m_2.b
        val kind = this.kind
        val flag = this.flag
        val payload = this.payload
        // optionalText starts null on every call. Kind 3 uses it for the template size text, and
        // the pricing branch uses it for the billing period text.
        var optionalText: String? = null
        when (kind) {
            3 -> {
                // This is the usual Compose skip: when the change mask reports no changed
                // arguments and B() allows it, P() skips the whole body. The same check opens the
                // kind 4 and pricing-plan branches.
                if ((changed and 0xb) == 2) {
                    val skipping = composer as r_2
                    if (skipping.B()) {
                        skipping.P()
                        return
                    }
                }
                // flag picks the colours for the whole option. Selected rows use h1.s_2.d for
                // titles and details. Unselected rows use h1.s_2.b for titles, and details get the
                // 0.4f result built below.
                val labelColor = if (flag) h1.s_2.d else h1.s_2.b
                val cardModifier: p_2 = androidx.compose.foundation.layout.a_2.p(androidx.compose.foundation.layout.d_2.a, 16f)
                val template = payload as PassportTemplate?
                val composerImpl = composer as r_2
                // Outer box
                composerImpl.U(733328855)
                val boxPolicy: k0 = o_2.c(boxAlignment, false, composerImpl)
                composerImpl.U(-1323940314)
                val boxKeyHash = composerImpl.P
                val boxLocals: p1_2 = composerImpl.p()
                val nodeFactory = w1.k_2.b
                val boxContent = androidx.compose.ui.layout.a_2.i(cardModifier)
                val hasApplier = composerImpl.a is p0.e_2<*>
                if (!hasApplier) {
                    error("Invalid applier")
                }
                composerImpl.X()
                if (composerImpl.O) {
                    composerImpl.o(nodeFactory)
                } else {
                    composerImpl.j0()
                }
                val setMeasurePolicy = w1.k_2.f
                ih.m_2.O0(composerImpl, boxPolicy, setMeasurePolicy)
                val setLocals = w1.k_2.e
                ih.m_2.O0(composerImpl, boxLocals, setLocals)
                val setKeyHash = w1.k_2.i
                // The key hash is written when O is set or when K() no longer equals the value
                // read from P before the node step. The same pattern repeats for every box, column
                // and row below.
                if (composerImpl.O || composerImpl.K() != boxKeyHash) {
                    Outlines.updateCompositeKeyHash(boxKeyHash, composerImpl, boxKeyHash, setKeyHash)
                }
                Outlines.invokeContent(composerImpl, boxContent, composerImpl, noChanges, 2058660585)
                val boxScope = androidx.compose.foundation.layout.b_2.a
                // Column of text rows
                composerImpl.U(-483455358)
                val columnPolicy: k0 = u_2.a(y.i_2.c, columnAlignment, composerImpl)
                composerImpl.U(-1323940314)
                val columnKeyHash = composerImpl.P
                val columnLocals: p1_2 = composerImpl.p()
                val columnContent = androidx.compose.ui.layout.a_2.i(modifier)
                if (!hasApplier) {
                    error("Invalid applier")
                }
                composerImpl.X()
                if (composerImpl.O) {
                    composerImpl.o(nodeFactory)
                } else {
                    composerImpl.j0()
                }
                ih.m_2.O0(composerImpl, columnPolicy, setMeasurePolicy)
                ih.m_2.O0(composerImpl, columnLocals, setLocals)
                if (composerImpl.O || composerImpl.K() != columnKeyHash) {
                    Outlines.updateCompositeKeyHash(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
                }
                Outlines.invokeContent(composerImpl, columnContent, composerImpl, noChanges, 2058660585)
                // Title row
                composerImpl.U(693286680)
                val rowArrangement = y.i_2.a
                val titleRowPolicy: k0 = e1_2.a(rowArrangement, rowAlignment, composerImpl)
                composerImpl.U(-1323940314)
                val titleRowKeyHash = composerImpl.P
                val titleRowLocals: p1_2 = composerImpl.p()
                val titleRowContent = androidx.compose.ui.layout.a_2.i(modifier)
                if (!hasApplier) {
                    error("Invalid applier")
                }
                composerImpl.X()
                if (composerImpl.O) {
                    composerImpl.o(nodeFactory)
                } else {
                    composerImpl.j0()
                }
                ih.m_2.O0(composerImpl, titleRowPolicy, setMeasurePolicy)
                ih.m_2.O0(composerImpl, titleRowLocals, setLocals)
                if (composerImpl.O || composerImpl.K() != titleRowKeyHash) {
                    Outlines.updateCompositeKeyHash(titleRowKeyHash, composerImpl, titleRowKeyHash, setKeyHash)
                }
                Outlines.invokeContent(composerImpl, titleRowContent, composerImpl, noChanges, 2058660585)
                val freeSaveText = g0_2.A0(R.string.free_save, composerImpl)
                val typographyLocal = n0.o3_2.a
                val headlineStyle: d0_2 = (composerImpl.m(typographyLocal) as n3_2).h
                val titleWeight = h2.d0_2.j
                l3_2.b(freeSaveText, null, labelColor, 0L, null, titleWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, headlineStyle, composerImpl, 196608, 0,
                        65498)
                Outlines.endGroups(composerImpl, false, true, false, false)
                val rowGap = 4f
                val watermarkRowModifier: p_2 = androidx.compose.foundation.layout.a_2.t(modifier, 0.0f, rowGap, 0.0f, 0.0f, 13)
                // Watermark row
                composerImpl.U(693286680)
                val watermarkRowPolicy: k0 = e1_2.a(rowArrangement, rowAlignment, composerImpl)
                composerImpl.U(-1323940314)
                val watermarkRowKeyHash = composerImpl.P
                val watermarkRowLocals: p1_2 = composerImpl.p()
                val watermarkRowContent = androidx.compose.ui.layout.a_2.i(watermarkRowModifier)
                if (!hasApplier) {
                    error("Invalid applier")
                }
                composerImpl.X()
                if (composerImpl.O) {
                    composerImpl.o(nodeFactory)
                } else {
                    composerImpl.j0()
                }
                ih.m_2.O0(composerImpl, watermarkRowPolicy, setMeasurePolicy)
                ih.m_2.O0(composerImpl, watermarkRowLocals, setLocals)
                if (composerImpl.O || composerImpl.K() != watermarkRowKeyHash) {
                    Outlines.updateCompositeKeyHash(watermarkRowKeyHash, composerImpl, watermarkRowKeyHash, setKeyHash)
                }
                Outlines.invokeContent(composerImpl, watermarkRowContent, composerImpl, noChanges, 2058660585)
                l3_2.b(g0_2.A0(R.string.have_watermark, composerImpl), null, labelColor, 0L, null, titleWeight, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, (composerImpl.m(typographyLocal) as n3_2).k, composerImpl, 196608, 0, 65498)
                Outlines.endGroups(composerImpl, false, true, false, false)
                val detailRowModifier: p_2 = androidx.compose.foundation.layout.a_2.t(modifier, 0.0f, rowGap, 0.0f, 0.0f, 13)
                // Size / DPI / format row
                composerImpl.U(693286680)
                val detailRowPolicy: k0 = e1_2.a(rowArrangement, rowAlignment, composerImpl)
                composerImpl.U(-1323940314)
                val detailRowKeyHash = composerImpl.P
                val detailRowLocals: p1_2 = composerImpl.p()
                val detailRowContent = androidx.compose.ui.layout.a_2.i(detailRowModifier)
                if (!hasApplier) {
                    error("Invalid applier")
                }
                composerImpl.X()
                if (composerImpl.O) {
                    composerImpl.o(nodeFactory)
                } else {
                    composerImpl.j0()
                }
                ih.m_2.O0(composerImpl, detailRowPolicy, setMeasurePolicy)
                ih.m_2.O0(composerImpl, detailRowLocals, setLocals)
                if (composerImpl.O || composerImpl.K() != detailRowKeyHash) {
                    Outlines.updateCompositeKeyHash(detailRowKeyHash, composerImpl, detailRowKeyHash, setKeyHash)
                }
                Outlines.invokeContent(composerImpl, detailRowContent, composerImpl, noChanges, 2058660585)
                val detailColor: Long
                if (flag) {
                    detailColor = h1.s_2.d
                } else {
                    detailColor = h1.s_2.b(h1.s_2.b, 0.4f)
                }
                // A null template still draws the detail row, with an empty size text.
                if (template != null) {
                    optionalText = template.sizeText
                }
                l3_2.b(optionalText ?: "", null, detailColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        (composerImpl.m(typographyLocal) as n3_2).n, composerImpl, 0, 0, 65530)
                // Each divider is 1 wide and 9 tall, with 8 of horizontal padding. The second
                // divider, between DPI and format, repeats these values inline.
                val dividerPadding = 8f
                val dividerPaddedModifier: p_2 = androidx.compose.foundation.layout.a_2.r(modifier, dividerPadding, 0.0f, 2)
                val dividerHeight = 9f
                val dividerSizedModifier: p_2 = androidx.compose.foundation.layout.d_2.c(dividerPaddedModifier, dividerHeight)
                val dividerWidth = 1f
                com.bumptech.glide.f_2.d(androidx.compose.foundation.layout.d_2.j(dividerSizedModifier, dividerWidth), 0.0f, 0L, composerImpl, 6, 6)
                l3_2.b(StringOutlines.concat(PassportTemplate.FREE_DPI, "dpi"), null, detailColor, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, (composerImpl.m(typographyLocal) as n3_2).n, composerImpl, 0, 0, 65530)
                com.bumptech.glide.f_2.d(androidx.compose.foundation.layout.d_2.j(androidx.compose.foundation.layout.d_2.c(androidx.compose.foundation.layout.a_2.r(modifier,
                        dividerPadding, 0.0f, 2), dividerHeight), dividerWidth), 0.0f, 0L, composerImpl, 6, 6)
                l3_2.b("JPEG", null, detailColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        (composerImpl.m(typographyLocal) as n3_2).n, composerImpl, 6, 0, 65530)
                Outlines.endGroups(composerImpl, false, true, false, false)
                // These four closes end the column opened before the title row. As a result, the
                // check icon below is placed in the outer box and not added as another row of the
                // column.
                composerImpl.t(false)
                composerImpl.t(true)
                composerImpl.t(false)
                composerImpl.t(false)
                val checkPainter: k1.b_2
                // Each branch has its own group key, so the selected and unselected painters stay
                // in separate groups when flag changes.
                if (flag) {
                    composerImpl.U(-1259539920)
                    checkPainter = ih.m_2.I0(R.drawable.cb_selected, composerImpl)
                    composerImpl.t(false)
                } else {
                    composerImpl.U(-1259539814)
                    checkPainter = ih.m_2.I0(R.drawable.radio_button, composerImpl)
                    composerImpl.t(false)
                }
                // The icon goes through the outer box scope with its own alignment, so it overlays
                // the column instead of taking space in it.
                androidx.compose.foundation.a_2.c(checkPainter, null, boxScope.a(modifier, b1.a_2.c), null, null, 0.0f, null, composerImpl, 56,
                        120)
                Outlines.endGroups(composerImpl, false, true, false, false)
                return
            }
            4 -> {
                if ((changed and 0xb) == 2) {
                    val skipping = composer as r_2
                    if (skipping.B()) {
                        skipping.P()
                        return
                    }
                }
                val fillWidth: FillElement = androidx.compose.foundation.layout.d_2.c
                val columnArrangement = y.i_2.e
                val header = payload as PlanHeaderModel
                val composerImpl = composer as r_2
                // Column
                composerImpl.U(-483455358)
                val columnPolicy: k0 = u_2.a(columnArrangement, columnAlignment, composerImpl)
                composerImpl.U(-1323940314)
                val columnKeyHash = composerImpl.P
                val columnLocals: p1_2 = composerImpl.p()
                val nodeFactory = w1.k_2.b
                val columnContent = androidx.compose.ui.layout.a_2.i(fillWidth)
                val hasApplier = composerImpl.a is p0.e_2<*>
                if (!hasApplier) {
                    error("Invalid applier")
                }
                composerImpl.X()
                if (composerImpl.O) {
                    composerImpl.o(nodeFactory)
                } else {
                    composerImpl.j0()
                }
                val setMeasurePolicy = w1.k_2.f
                ih.m_2.O0(composerImpl, columnPolicy, setMeasurePolicy)
                val setLocals = w1.k_2.e
                ih.m_2.O0(composerImpl, columnLocals, setLocals)
                val setKeyHash = w1.k_2.i
                if (composerImpl.O || composerImpl.K() != columnKeyHash) {
                    Outlines.updateCompositeKeyHash(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
                }
                Outlines.invokeContent(composerImpl, columnContent, composerImpl, noChanges, 2058660585)
                // Icon and badge row
                composerImpl.U(693286680)
                val iconRowPolicy: k0 = e1_2.a(y.i_2.a, b1.a_2.j, composerImpl)
                composerImpl.U(-1323940314)
                val iconRowKeyHash = composerImpl.P
                val iconRowLocals: p1_2 = composerImpl.p()
                val iconRowContent = androidx.compose.ui.layout.a_2.i(modifier)
                if (!hasApplier) {
                    error("Invalid applier")
                }
                composerImpl.X()
                if (composerImpl.O) {
                    composerImpl.o(nodeFactory)
                } else {
                    composerImpl.j0()
                }
                ih.m_2.O0(composerImpl, iconRowPolicy, setMeasurePolicy)
                ih.m_2.O0(composerImpl, iconRowLocals, setLocals)
                if (composerImpl.O || composerImpl.K() != iconRowKeyHash) {
                    Outlines.updateCompositeKeyHash(iconRowKeyHash, composerImpl, iconRowKeyHash, setKeyHash)
                }
                Outlines.invokeContent(composerImpl, iconRowContent, composerImpl, noChanges, 2058660585)
                val padding = 16f
                PlanFeatureIcon.featureIcon(header,
                        androidx.compose.foundation.layout.d_2.g(androidx.compose.foundation.layout.a_2.t(modifier, padding,
                        padding, 0.0f, 0.0f, 12), 32f), composerImpl, 48, 0)
                // This group wraps only the optional badge. The badge appearing or disappearing
                // therefore does not move the groups of the title that follows.
                composerImpl.U(22825977)
                val noBadge = BadgeType.NONE
                val badge = header.badge
                // NONE draws no badge. HOT uses hot_tag, and every other value falls back to
                // new_tag, so a newly added badge type shows the new tag.
                if (badge != noBadge) {
                    val badgeRes = when (badge) {
                        BadgeType.HOT -> R.drawable.hot_tag
                        else -> R.drawable.new_tag
                    }
                    androidx.compose.foundation.a_2.c(ih.m_2.I0(badgeRes, composerImpl), null,
                            androidx.compose.foundation.layout.a_2.t(modifier, 6f, 8f, 0.0f, 0.0f, 12), null, null, 0.0f,
                            null, composerImpl, 440, 120)
                }
                Outlines.endGroups(composerImpl, false, false, true, false)
                composerImpl.t(false)
                val titleRes = header.titleRes
                val title: String
                // With flag set, the title is forced onto one line: each "\n" in the string
                // resource becomes a space and maxLines is 1. Otherwise the resource keeps its
                // line breaks and may use 2 lines.
                if (flag) {
                    // Single-line variant: line breaks become spaces
                    composerImpl.U(22826368)
                    title = g0_2.A0(titleRes, composerImpl).replace("\n", " ")
                    composerImpl.t(false)
                } else {
                    composerImpl.U(22826474)
                    title = g0_2.A0(titleRes, composerImpl)
                    composerImpl.t(false)
                }
                val titleColor = (composerImpl.m(u0_2.a) as s0_2).o
                val titleStyle: d0_2 = (composerImpl.m(n0.o3_2.a) as n3_2).l
                val titleWeight = h2.d0_2.j
                val maxLines = if (flag) 1 else 2
                l3_2.b(title,
                        androidx.compose.foundation.layout.a_2.t(modifier, padding, padding, 8f, 0.0f, 8)
                        .k(androidx.compose.foundation.layout.d_2.a), titleColor, 0L, null, titleWeight, null, 0L, null, null, 0L, 2,
                        false, maxLines, 0, null, titleStyle, composerImpl, 196608, 48, 55256)
                Outlines.endGroups(composerImpl, false, true, false, false)
                return
            }
            else -> {
                if ((changed and 0xb) == 2) {
                    val skipping = composer as r_2
                    if (skipping.B()) {
                        skipping.P()
                        return
                    }
                }
                val fillModifier: FillElement = androidx.compose.foundation.layout.d_2.a
                val plan = payload as PricingPlan
                val composerImpl = composer as r_2
                // Outer box
                composerImpl.U(733328855)
                val boxPolicy: k0 = o_2.c(boxAlignment, false, composerImpl)
                composerImpl.U(-1323940314)
                val boxKeyHash = composerImpl.P
                val boxLocals: p1_2 = composerImpl.p()
                val nodeFactory = w1.k_2.b
                val boxContent = androidx.compose.ui.layout.a_2.i(fillModifier)
                val hasApplier = composerImpl.a is p0.e_2<*>
                if (!hasApplier) {
                    error("Invalid applier")
                }
                composerImpl.X()
                if (composerImpl.O) {
                    composerImpl.o(nodeFactory)
                } else {
                    composerImpl.j0()
                }
                val setMeasurePolicy = w1.k_2.f
                ih.m_2.O0(composerImpl, boxPolicy, setMeasurePolicy)
                val setLocals = w1.k_2.e
                ih.m_2.O0(composerImpl, boxLocals, setLocals)
                val setKeyHash = w1.k_2.i
                if (composerImpl.O || composerImpl.K() != boxKeyHash) {
                    Outlines.updateCompositeKeyHash(boxKeyHash, composerImpl, boxKeyHash, setKeyHash)
                }
                Outlines.invokeContent(composerImpl, boxContent, composerImpl, noChanges, 2058660585)
                val planColumnAlignment = b1.a_2.n
                // Column
                composerImpl.U(-483455358)
                val columnPolicy: k0 = u_2.a(y.i_2.c, planColumnAlignment, composerImpl)
                composerImpl.U(-1323940314)
                val columnKeyHash = composerImpl.P
                val columnLocals: p1_2 = composerImpl.p()
                val columnContent = androidx.compose.ui.layout.a_2.i(fillModifier)
                if (!hasApplier) {
                    error("Invalid applier")
                }
                composerImpl.X()
                if (composerImpl.O) {
                    composerImpl.o(nodeFactory)
                } else {
                    composerImpl.j0()
                }
                ih.m_2.O0(composerImpl, columnPolicy, setMeasurePolicy)
                ih.m_2.O0(composerImpl, columnLocals, setLocals)
                if (composerImpl.O || composerImpl.K() != columnKeyHash) {
                    Outlines.updateCompositeKeyHash(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
                }
                Outlines.invokeContent(composerImpl, columnContent, composerImpl, noChanges, 2058660585)
                val verticalSpacing = 12f
                val horizontalPadding = 14f
                val headerModifier: p_2 = androidx.compose.foundation.layout.a_2.t(fillModifier, horizontalPadding, verticalSpacing, horizontalPadding, 0.0f, 8)
                val flowArrangement = y.i_2.e
                // Flow row with plan name and savings label
                composerImpl.U(1098475987)
                val flowPolicy: j0 = y.h0_2.c(flowArrangement, flowArrangement, composerImpl)
                composerImpl.U(-1323940314)
                val flowKeyHash = composerImpl.P
                val flowLocals: p1_2 = composerImpl.p()
                val flowContent = androidx.compose.ui.layout.a_2.i(headerModifier)
                if (!hasApplier) {
                    error("Invalid applier")
                }
                composerImpl.X()
                if (composerImpl.O) {
                    composerImpl.o(nodeFactory)
                } else {
                    composerImpl.j0()
                }
                ih.m_2.O0(composerImpl, flowPolicy, setMeasurePolicy)
                ih.m_2.O0(composerImpl, flowLocals, setLocals)
                if (composerImpl.O || composerImpl.K() != flowKeyHash) {
                    Outlines.updateCompositeKeyHash(flowKeyHash, composerImpl, flowKeyHash, setKeyHash)
                }
                Outlines.invokeContent(composerImpl, flowContent, composerImpl, noChanges, 2058660585)
                composerImpl.U(2114190891)
                val planTitle: String
                // The trial text is appended only when flag is set and the plan is a free trial,
                // giving "<name> + <trial text>". In every other case only the name shows.
                if (flag && plan.isFreeTrial()) {
                    val formatArgs = arrayOfNulls<Any>(1)
                    val resources = (composerImpl.m(z0_2.b) as Context).resources
                    formatArgs[0] = PlanTextFormatter.formatPeriod(resources, plan.trialDuration())
                    val trialText = g0_2.B0(R.string.premium_plan_subtitle_free_trial_first, formatArgs, composerImpl)
                    planTitle = Outlines.concat(plan.getName(), " + ", trialText)
                } else {
                    planTitle = plan.getName()
                }
                composerImpl.t(false)
                val titleStyle: d0_2 = n0.o1_2.f(composerImpl).h
                l3_2.b(planTitle, null, n0.o1_2.d(composerImpl).o, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle,
                        composerImpl, 0, 0, 65530)
                composerImpl.U(1614624665)
                // The savings label and the struck original price below both depend on
                // hasDiscount, and the monthly-price line is hidden for discounted plans. A
                // discounted plan therefore never shows both the old price and a monthly figure.
                if (plan.hasDiscount()) {
                    val labelPadding = 4f
                    val labelModifier: p_2 = androidx.compose.foundation.a_2.e(androidx.compose.foundation.layout.a_2.t(modifier, labelPadding,
                            0.0f, 0.0f, 0.0f, 14), androidx.compose.ui.graphics.a_2.c(4294909376L), e0.h_2.a(labelPadding))
                    val labelAlignment = b1.a_2.e
                    // Savings label box
                    composerImpl.U(733328855)
                    val labelPolicy: k0 = o_2.c(labelAlignment, false, composerImpl)
                    composerImpl.U(-1323940314)
                    val labelKeyHash = composerImpl.P
                    val labelLocals: p1_2 = composerImpl.p()
                    val labelContent = androidx.compose.ui.layout.a_2.i(labelModifier)
                    if (!hasApplier) {
                        error("Invalid applier")
                    }
                    composerImpl.X()
                    if (composerImpl.O) {
                        composerImpl.o(nodeFactory)
                    } else {
                        composerImpl.j0()
                    }
                    ih.m_2.O0(composerImpl, labelPolicy, setMeasurePolicy)
                    ih.m_2.O0(composerImpl, labelLocals, setLocals)
                    if (composerImpl.O || composerImpl.K() != labelKeyHash) {
                        Outlines.updateCompositeKeyHash(labelKeyHash, composerImpl, labelKeyHash, setKeyHash)
                    }
                    Outlines.invokeContent(composerImpl, labelContent, composerImpl, noChanges, 2058660585)
                    val savingsLabel = g0_2.B0(R.string.premium_plan_save_label, arrayOf<Any?>(plan.savingsText()), composerImpl)
                    val labelStyle: d0_2 = n0.o1_2.f(composerImpl).o
                    val labelColor = n0.o1_2.d(composerImpl).o
                    l3_2.b(savingsLabel, androidx.compose.foundation.layout.a_2.q(modifier, labelPadding, 2), labelColor, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, labelStyle, composerImpl, 0, 0, 65528)
                    Outlines.endGroups(composerImpl, false, true, false, false)
                }
                Outlines.endGroups(composerImpl, false, false, true, false)
                composerImpl.t(false)
                val rowSpacing = 2f
                val priceRowModifier: p_2 = androidx.compose.foundation.layout.a_2.t(modifier, horizontalPadding, rowSpacing, horizontalPadding, 0.0f, 8)
                // Price row
                composerImpl.U(693286680)
                val priceRowPolicy: k0 = e1_2.a(y.i_2.a, rowAlignment, composerImpl)
                composerImpl.U(-1323940314)
                val priceRowKeyHash = composerImpl.P
                val priceRowLocals: p1_2 = composerImpl.p()
                val priceRowContent = androidx.compose.ui.layout.a_2.i(priceRowModifier)
                if (!hasApplier) {
                    error("Invalid applier")
                }
                composerImpl.X()
                if (composerImpl.O) {
                    composerImpl.o(nodeFactory)
                } else {
                    composerImpl.j0()
                }
                ih.m_2.O0(composerImpl, priceRowPolicy, setMeasurePolicy)
                ih.m_2.O0(composerImpl, priceRowLocals, setLocals)
                if (composerImpl.O || composerImpl.K() != priceRowKeyHash) {
                    Outlines.updateCompositeKeyHash(priceRowKeyHash, composerImpl, priceRowKeyHash, setKeyHash)
                }
                Outlines.invokeContent(composerImpl, priceRowContent, composerImpl, noChanges, 2058660585)
                val priceText = plan.priceText()
                val priceStyle: d0_2 = n0.o1_2.f(composerImpl).g
                l3_2.b(priceText, null, n0.o1_2.d(composerImpl).o, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        priceStyle, composerImpl, 0, 0, 65530)
                // Each optional piece from here on sits in its own keyed group, closed whether or
                // not it draws, so the groups after it keep their positions.
                composerImpl.U(2114193869)
                if (plan.hasDiscount()) {
                    // Original price, struck through
                    val originalPrice = plan.originalPriceText()
                    val struckStyle: d0_2 = d0_2.b(16773119, 0L, 0L, 0L, 0L, null, n0.o1_2.f(composerImpl).i, null, null, null, n2.j_2.d)
                    val mutedColor = PlanColors.secondaryText
                    l3_2.b(originalPrice, androidx.compose.foundation.layout.a_2.t(modifier, 8f, 0.0f, 0.0f, 0.0f, 14), mutedColor, 0L, null,
                            null, null, 0L, null, null, 0L, 0, false, 0, 0, null, struckStyle, composerImpl, 48, 0, 65528)
                }
                composerImpl.t(false)
                composerImpl.U(1614627187)
                // One-time plans get no period suffix. A period of "month" gives " / month". An
                // empty period text falls back to the plan name, giving " / <name>".
                if (!plan.isOneTime()) {
                    val resources = (composerImpl.m(z0_2.b) as Context).resources
                    val periodText = PlanTextFormatter.formatPeriod(resources, plan.billingPeriod())
                    if (periodText.length > 0) {
                        optionalText = periodText
                    }
                    val perPeriodText = " / " + (optionalText ?: plan.getName())
                    val periodStyle: d0_2 = n0.o1_2.f(composerImpl).n
                    l3_2.b(perPeriodText, null, PlanColors.secondaryText, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, periodStyle,
                            composerImpl, 0, 0, 65530)
                }
                Outlines.endGroups(composerImpl, false, false, true, false)
                composerImpl.t(false)
                val priceMicros = plan.priceMicros()
                val monthlyPrice = PlanTextFormatter.formatMonthlyPrice(plan.pricePeriod(), priceMicros, plan.currencyCode())
                composerImpl.U(1614628206)
                // The monthly-price line needs both a non-null result from formatMonthlyPrice and
                // no discount.
                if (monthlyPrice != null && !plan.hasDiscount()) {
                    val monthlyText = g0_2.B0(R.string.premium_plan_subtitle_monthly_price, arrayOf<Any?>(monthlyPrice), composerImpl)
                    val monthlyModifier: p_2 = androidx.compose.foundation.layout.a_2.t(modifier, horizontalPadding, rowSpacing, horizontalPadding, 0.0f, 8)
                    val monthlyStyle: d0_2 = n0.o1_2.f(composerImpl).n
                    l3_2.b(monthlyText, monthlyModifier, PlanColors.secondaryText, 0L, null, null, null, 0L, null, n2.i_2(6), 0L, 0, false, 0, 0,
                            null, monthlyStyle, composerImpl, 0, 0, 65016)
                }
                composerImpl.t(false)
                val footnote = PlanTextFormatter.planFootnote(plan, composerImpl)
                composerImpl.U(1614629120)
                // An empty footnote draws nothing, and no padding is added for it.
                if (footnote.length > 0) {
                    val footnoteModifier: p_2 = androidx.compose.foundation.layout.a_2.t(modifier, horizontalPadding, rowSpacing, horizontalPadding, 0.0f, 8)
                    val footnoteStyle: d0_2 = n0.o1_2.f(composerImpl).n
                    l3_2.b(footnote, footnoteModifier, PlanColors.secondaryText, 0L, null, null, null, 0L, null, n2.i_2(6), 0L, 0, false, 0, 0,
                            null, footnoteStyle, composerImpl, 0, 0, 65016)
                }
                composerImpl.t(false)
                // The closing spacer is 12 tall, the same as the header's top padding. The two
                // closes after it end the column and then the outer box.
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.d_2.c(modifier, verticalSpacing), composerImpl)
                Outlines.endGroups(composerImpl, false, true, false, false)
                Outlines.endGroups(composerImpl, false, true, false, false)
                return
            }
        }
    }

    /**
     * Both arguments arrive untyped. Kinds 0 and 1 expect a CharSequence and a Number start index,
     * and return the (index, length) pair or null. Kind 2 expects two values joined with plus.
     * Every other kind expects a p0.n_2 and a Number change mask, and returns the unit value.
     * Arguments of the wrong type fail their casts with ClassCastException.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        val unit = kotlin.Unit.a
        when (kind) {
            0 -> {
                val text = first as CharSequence
                return findAnyOf((second as Number).toInt(), text)
            }
            // Kind 1 takes the same route as kind 0; findAnyOf branches on kind itself to choose a
            // CharArray or a List<String> payload.
            1 -> {
                val text = first as CharSequence
                return findAnyOf((second as Number).toInt(), text)
            }
            // Kind 2 uses neither payload nor flag.
            2 -> return (first as kotlin.coroutines.CoroutineContext).plus(second as kotlin.coroutines.CoroutineContext.Element)
            3 -> {
                renderContent(first as p0.n_2, (second as Number).toInt())
                return unit
            }
            4 -> {
                renderContent(first as p0.n_2, (second as Number).toInt())
                return unit
            }
            else -> {
                renderContent(first as p0.n_2, (second as Number).toInt())
                return unit
            }
        }
    }
}
