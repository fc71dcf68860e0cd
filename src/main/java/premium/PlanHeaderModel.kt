package premium

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * A feature the premium plan unlocks, as its header shows it: icon, title and an optional badge.
 * (The same service model is named app.model.PlanHeaderModel, services.PlanHeaderModel and
 * app.ui.plans.PlanHeaderModel elsewhere.)
 */
data class PlanHeaderModel(
    val key: String,
    @StringRes val titleRes: Int,
    @DrawableRes val iconRes: Int,
    val badge: BadgeType = BadgeType.NONE,
)
