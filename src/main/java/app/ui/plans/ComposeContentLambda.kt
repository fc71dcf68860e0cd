/*
 * Acts as one untyped two-argument function whose behaviour is fixed at construction by the kind,
 * payload and flag fields, which every path reads and none changes. invoke casts both arguments
 * and routes them by kind. Kinds 0 and 1 go to findAnyOf, a delimiter search in a CharSequence
 * from a start index that returns an (index, length) pair or null. Kind 2 merges a coroutine
 * context with an element. Every other kind passes the composer and change mask to drawContent,
 * which runs renderContent, where the kind is checked again to choose which layout to draw from
 * the payload.
 */
package app.ui.plans

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.billing.PricingPlan
import feature.PlanFeatureIcon
import palette.PlanColors
import premium.BadgeType
import premium.PlanHeaderModel
import pricing.PlanTextFormatter
import ixvelio.app.remove.R
import ixvelio.app.remove.norvitra.data.PassportTemplate

// Two-argument function whose behaviour is selected by [kind]: delimiter search (0, 1),
// context merging (2) and composable content (3: passport export option, 4: plan feature, other: pricing plan).
class ComposeContentLambda : kotlin.jvm.internal.Lambda<Any?>, kotlin.jvm.functions.Function2<Any?, Any?, Any?> {
    /**
     * Read by invoke, findAnyOf and renderContent. findAnyOf treats any kind other than 0 as the
     * string-list search, and renderContent treats any kind other than 3 and 4 as a pricing plan,
     * so only the values invoke routes there reach each method.
     */
    @JvmField
    val kind: Int

    /**
     * Its expected type depends on kind: CharArray for 0, List<String> for 1, a nullable
     * PassportTemplate for 3, PlanHeaderModel for 4 and PricingPlan for the remaining drawing
     * kinds; kind 2 never reads it. Each use is an unchecked cast, so a payload of the wrong type
     * fails only when that path runs.
     */
    @JvmField
    val payload: Any?

    @JvmField
    val flag: Boolean

    /**
     * Stores the three values unchanged, with no check that payload suits kind.
     */
    constructor(payload: Any?, flag: Boolean, kind: Int) : super(2) {
        this.kind = kind
        this.payload = payload
        this.flag = flag
    }

    /**
     * Gives the same object as the other constructor; only the positions of flag and payload in
     * the argument list differ.
     */
    constructor(flag: Boolean, payload: Any?, kind: Int) : super(2) {
        this.kind = kind
        this.flag = flag
        this.payload = payload
    }

    /** Finds the next delimiter at or after [startIndex]; returns its index and length, or null. */
    fun findAnyOf(startIndex: Int, text: CharSequence): Pair<Int, Int>? {
        // Mutable because the multi-delimiter search clamps it to zero and then advances it one
        // position at a time.
        var index = startIndex
        val kind = this.kind
        var range: Pair<Int, Int>? = null
        val payload = this.payload
        when (kind) {
            // Single-character delimiters with flag as ignoreCase; a match is always one character
            // long, so "a,b" searched from 0 for ',' gives (1, 1), and no match gives null.
            0 -> {
                val delimiters = payload as CharArray
                val found = text.indexOfAny(delimiters, index, flag)
                if (found >= 0) {
                    range = Pair(found, 1)
                }
                return range
            }
            else -> {
                // Reached for kind 1, and for any other kind that calls this method directly.
                @Suppress("UNCHECKED_CAST")
                val delimiters = payload as List<String>
                val ignoreCase = flag
                val match: Pair<Int, String>? = run search@{
                    // Fast path: a case-sensitive search for exactly one delimiter goes straight
                    // to indexOf, skipping the clamp and the position scan below.
                    if (!ignoreCase && delimiters.size == 1) {
                        val delimiter = delimiters.single()
                        val found = text.indexOf(delimiter, index, false)
                        if (found >= 0) {
                            Pair(found, delimiter)
                        } else {
                            null
                        }
                    } else {
                        // A negative start index is treated as zero, so the scan then begins at
                        // the first character.
                        index = if (index < 0) 0 else index
                        // The range ends at text.length inclusive, so the position just past the
                        // last character is also tried. If the start is beyond the length the
                        // range is empty: "ab" searched from 5 gives 5..2 and the result is null.
                        val indices: IntProgression = IntProgression.fromClosedRange(index, text.length, 1)
                        // Both branches below run the same scan; the String branch casts text so
                        // that the String overload of regionMatches is used.
                        val isString = text is String
                        val step = indices.step
                        val last = indices.last
                        if (isString) {
                            // Guards against an empty range, in which case no position is tried
                            // and the search yields null.
                            if (step > 0 && index <= last || step < 0 && last <= index) {
                                while (true) {
                                    // Delimiters are tried in list order at each position and the
                                    // first match wins, even if a longer one also matches there:
                                    // ["a", "ab"] over "xab" from 0 gives (1, "a").
                                    val iterator = delimiters.iterator()
                                    var candidate: String? = null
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
                                    // The step is always 1 here, so after the last position has
                                    // been tried without a match the scan ends with null.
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
                // Converts the matched delimiter to its length: (1, "ab") becomes (1, 2).
                if (match != null) {
                    range = Pair(match.first, match.second.length)
                }
                return range
            }
        }
    }

    /**
     * Draws the content for kind 3 (a passport export option), kind 4 (a plan feature header) and
     * every other kind (a pricing plan card). [flag] is the option's selection for kind 3, the
     * single-line title for kind 4 and the free-trial switch for the pricing plan.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun renderContent() {
        // optionalText starts as null on every call; kind 3 uses it for the template's size text
        // and the pricing branch for the billing period text.
        val kind = this.kind
        val flag = this.flag
        val payload = this.payload
        var optionalText: String? = null
        when (kind) {
            3 -> {
                // flag picks the colours for the whole option. Selected rows use one colour for
                // titles and details; unselected rows use another for titles, and details get it
                // at 0.4 alpha.
                val labelColor = if (flag) Color.White else Color.Black
                // The payload may be null; then the size entry is drawn from an empty string while
                // the dpi and JPEG entries still appear.
                val template = payload as PassportTemplate?
                val typography = MaterialTheme.typography
                // Outer box
                Box(Modifier.fillMaxWidth().padding(16.dp)) {
                    // Column of text rows
                    Column(Modifier) {
                        // Title row
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(stringResource(R.string.free_save), color = labelColor, fontWeight = FontWeight.Medium,
                                style = typography.titleMedium)
                        }
                        val rowGap = 4.dp
                        // Watermark row
                        Row(Modifier.padding(top = rowGap), verticalAlignment = Alignment.CenterVertically) {
                            Text(stringResource(R.string.have_watermark), color = labelColor, fontWeight = FontWeight.Medium,
                                style = typography.bodyMedium)
                        }
                        // Size / DPI / format row
                        Row(Modifier.padding(top = rowGap), verticalAlignment = Alignment.CenterVertically) {
                            val detailColor: Color = if (flag) Color.White else Color.Black.copy(alpha = 0.4f)
                            if (template != null) {
                                // Only a non-null template sets the size text.
                                optionalText = template.sizeText
                            }
                            Text(optionalText ?: "", color = detailColor, style = typography.labelMedium)
                            // Each divider is 1 wide and 9 tall, with 8 of horizontal padding.
                            VerticalDivider(Modifier.padding(horizontal = 8.dp).height(9.dp).width(1.dp))
                            // The dpi comes from a constant on PassportTemplate rather than from
                            // the template instance, so every option shows the same value.
                            Text("${PassportTemplate.FREE_DPI}dpi", color = detailColor, style = typography.labelMedium)
                            VerticalDivider(Modifier.padding(horizontal = 8.dp).height(9.dp).width(1.dp))
                            Text("JPEG", color = detailColor, style = typography.labelMedium)
                        }
                    }
                    // The check icon is placed in the outer box, aligned to its top end, so it
                    // overlays the column instead of taking space in it.
                    val checkPainter = if (flag) {
                        // Chooses the selected drawable when flag is true and the radio button
                        // drawable otherwise; both get a null content description.
                        painterResource(R.drawable.cb_selected)
                    } else {
                        painterResource(R.drawable.radio_button)
                    }
                    Image(checkPainter, null, Modifier.align(Alignment.TopEnd))
                }
                // Each branch returns at its end, so no layout is ever drawn for more than one
                // kind.
                return
            }
            4 -> {
                // The header model supplies the icon, the badge and the title resource.
                val header = payload as PlanHeaderModel
                // Column
                Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center) {
                    // Icon and badge row
                    Row(verticalAlignment = Alignment.Top) {
                        val padding = 16.dp
                        PlanFeatureIcon.featureIcon(header, Modifier.padding(start = padding, top = padding).size(32.dp))
                        val badge = header.badge
                        // NONE draws no badge, HOT draws the hot tag, and any other badge value
                        // falls through to the new tag.
                        if (badge != BadgeType.NONE) {
                            val badgeRes = when (badge) {
                                BadgeType.HOT -> R.drawable.hot_tag
                                else -> R.drawable.new_tag
                            }
                            Image(painterResource(badgeRes), null, Modifier.padding(start = 6.dp, top = 8.dp))
                        }
                    }
                    // With flag set, a title such as "A\nB" becomes "A B" and is held to one line,
                    // ending in an ellipsis if too long; without it the line break stays and up to
                    // two lines show.
                    val title: String = if (flag) {
                        // Single-line variant: line breaks become spaces
                        stringResource(header.titleRes).replace("\n", " ")
                    } else {
                        stringResource(header.titleRes)
                    }
                    Text(title, Modifier.padding(start = 16.dp, top = 16.dp, end = 8.dp).fillMaxWidth(),
                        color = MaterialTheme.colorScheme.onBackground, fontWeight = FontWeight.Medium,
                        overflow = TextOverflow.Ellipsis, maxLines = if (flag) 1 else 2,
                        style = MaterialTheme.typography.bodySmall)
                }
                return
            }
            else -> {
                // Spacing for the card: 14 on the left and right of each row, 12 above the header
                // and as the closing spacer, and 2 between the rows below the header.
                val plan = payload as PricingPlan
                val horizontalPadding = 14.dp
                val verticalSpacing = 12.dp
                val rowSpacing = 2.dp
                val colors = MaterialTheme.colorScheme
                val typography = MaterialTheme.typography
                // Outer box
                Box(Modifier.fillMaxWidth()) {
                    // Column
                    Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                        // Flow row with plan name and savings label
                        FlowRow(
                            Modifier.fillMaxWidth().padding(start = horizontalPadding, top = verticalSpacing, end = horizontalPadding),
                            horizontalArrangement = Arrangement.Center,
                            verticalArrangement = Arrangement.Center,
                        ) {
                            // The free-trial suffix is added only when flag is true and the plan
                            // reports a free trial, giving the plan name, " + ", then the trial
                            // text formatted from the trial duration.
                            val planTitle: String = if (flag && plan.isFreeTrial()) {
                                val resources = LocalContext.current.resources
                                val trialText = stringResource(R.string.premium_plan_subtitle_free_trial_first,
                                    PlanTextFormatter.formatPeriod(resources, plan.trialDuration()))
                                plan.getName() + " + " + trialText
                            } else {
                                plan.getName()
                            }
                            Text(planTitle, color = colors.onBackground, style = typography.titleMedium)
                            // A discount both adds this savings label and, further down, shows the
                            // struck-through original price and hides the monthly-price line.
                            if (plan.hasDiscount()) {
                                // Savings label box
                                Box(Modifier.padding(start = 4.dp).background(Color(0xFFFF1DC0), RoundedCornerShape(4.dp)),
                                    contentAlignment = Alignment.Center) {
                                    Text(stringResource(R.string.premium_plan_save_label, plan.savingsText()),
                                        Modifier.padding(horizontal = 4.dp, vertical = 2.dp), color = colors.onBackground,
                                        style = typography.labelSmall)
                                }
                            }
                        }
                        // Price row
                        Row(Modifier.padding(start = horizontalPadding, top = rowSpacing, end = horizontalPadding),
                            verticalAlignment = Alignment.CenterVertically) {
                            Text(plan.priceText(), color = colors.onBackground, style = typography.titleLarge)
                            if (plan.hasDiscount()) {
                                // Original price, struck through
                                Text(plan.originalPriceText(), Modifier.padding(start = 8.dp), color = PlanColors.secondaryText,
                                    style = typography.titleSmall.copy(textDecoration = TextDecoration.LineThrough))
                            }
                            // One-time plans get no period suffix after the price.
                            if (!plan.isOneTime()) {
                                val resources = LocalContext.current.resources
                                val periodText = PlanTextFormatter.formatPeriod(resources, plan.billingPeriod())
                                // An empty formatted period leaves optionalText null, so the
                                // suffix falls back to " / " followed by the plan name.
                                if (periodText.length > 0) {
                                    optionalText = periodText
                                }
                                Text(" / " + (optionalText ?: plan.getName()), color = PlanColors.secondaryText,
                                    style = typography.labelMedium)
                            }
                        }
                        // Always computed, but drawn only when it is non-null and the plan has no
                        // discount.
                        val monthlyPrice = PlanTextFormatter.formatMonthlyPrice(plan.pricePeriod(), plan.priceMicros(), plan.currencyCode())
                        if (monthlyPrice != null && !plan.hasDiscount()) {
                            Text(stringResource(R.string.premium_plan_subtitle_monthly_price, monthlyPrice),
                                Modifier.padding(start = horizontalPadding, top = rowSpacing, end = horizontalPadding),
                                color = PlanColors.secondaryText, textAlign = TextAlign.End, style = typography.labelMedium)
                        }
                        // Drawn only when the footnote text is non-empty.
                        val footnote = PlanTextFormatter.planFootnote(plan)
                        if (footnote.length > 0) {
                            Text(footnote, Modifier.padding(start = horizontalPadding, top = rowSpacing, end = horizontalPadding),
                                color = PlanColors.secondaryText, textAlign = TextAlign.End, style = typography.labelMedium)
                        }
                        // The closing spacer is 12 tall, the same as the header's top padding.
                        Spacer(Modifier.height(verticalSpacing))
                    }
                }
                return
            }
        }
    }

    /**
     * renderContent as the runtime calls a composable lambda: with the composer and the change
     * mask (a @Composable () -> Unit is compiled to a (Composer, Int) -> Unit).
     */
    @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
    private fun drawContent(composer: Composer, changed: Int) {
        // The lambda captures this, so renderContent reads the same kind, flag and payload that
        // invoke was built with.
        val content: @Composable () -> Unit = { renderContent() }
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }

    /**
     * Both arguments arrive untyped. Kinds 0 and 1 expect a CharSequence and a Number start index,
     * and return the (index, length) pair or null. Kind 2 expects two values joined with plus.
     * Every other kind expects a Composer and a Number change mask, and returns the unit value.
     * Arguments of the wrong type fail their casts with ClassCastException.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        // Returned by every drawing kind, since drawing produces nothing for the caller to use.
        val unit = kotlin.Unit
        when (kind) {
            // The start index is converted with toInt, so a fractional value is truncated: 2.9
            // searches from 2.
            0 -> {
                val text = first as CharSequence
                return findAnyOf((second as Number).toInt(), text)
            }
            // Same call as kind 0; the two kinds differ only inside findAnyOf, which expects a
            // List<String> payload and ignores case according to flag.
            1 -> {
                val text = first as CharSequence
                return findAnyOf((second as Number).toInt(), text)
            }
            // Ignores payload and flag; by the CoroutineContext rules, an element whose key is
            // already present replaces the existing entry.
            2 -> return (first as kotlin.coroutines.CoroutineContext).plus(second as kotlin.coroutines.CoroutineContext.Element)
            // Kinds 3, 4 and the rest all take the same path here; the layout is chosen later,
            // when renderContent checks the kind again.
            3 -> {
                drawContent(first as Composer, (second as Number).toInt())
                return unit
            }
            4 -> {
                drawContent(first as Composer, (second as Number).toInt())
                return unit
            }
            else -> {
                // Any kind other than 0 through 4 ends up here and is drawn as a pricing plan.
                drawContent(first as Composer, (second as Number).toInt())
                return unit
            }
        }
    }
}
