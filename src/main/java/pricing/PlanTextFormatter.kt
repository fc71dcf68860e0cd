package pricing

import android.content.res.Resources
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.billing.PricingPlan
import ixvelio.app.remove.R
import java.text.NumberFormat
import java.util.Currency

/** Texts of the plan cards built from ISO 8601 periods and prices. */
object PlanTextFormatter {

    private val PERIOD = Regex("P(\\d+)([DWMY])")

    /** "P1M" gives "month", "P3D" "3 days", "P1Y" "year"; an empty or unknown period gives "". */
    fun formatPeriod(resources: Resources, period: String?): String {
        val match = PERIOD.matchEntire(period ?: return "") ?: return ""
        val count = match.groupValues[1].toInt()
        val unit = when (match.groupValues[2]) {
            "D" -> "day"
            "W" -> "week"
            "M" -> "month"
            else -> "year"
        }
        return if (count == 1) unit else "$count ${unit}s"
    }

    /** Months in an ISO period, or null when it is not a whole number of months or years. */
    private fun months(period: String?): Int? {
        val match = PERIOD.matchEntire(period ?: return null) ?: return null
        val count = match.groupValues[1].toInt()
        return when (match.groupValues[2]) {
            "M" -> count
            "Y" -> count * 12
            else -> null
        }
    }

    /**
     * The price per month of a plan billed over more than one month ("€3.33" for €39.99 a year);
     * null for monthly or shorter periods, one-time products and unknown prices.
     */
    fun formatMonthlyPrice(pricePeriod: String?, priceMicros: Long, currencyCode: String): String? {
        val months = months(pricePeriod) ?: return null
        if (months <= 1 || priceMicros <= 0L || currencyCode.isEmpty()) return null
        val format = NumberFormat.getCurrencyInstance()
        format.currency = Currency.getInstance(currencyCode)
        return format.format(priceMicros / 1_000_000.0 / months)
    }

    /** The line under a plan: a lifetime plan is paid once, a trial says what follows it. */
    @Composable
    fun planFootnote(plan: PricingPlan): String {
        return when {
            plan.isLifetime && plan.formattedPrice().isNotEmpty() ->
                stringResource(R.string.lifetime_price_des, plan.formattedPrice())
            else -> ""
        }
    }
}
