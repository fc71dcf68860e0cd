package app.banner

import app.ui.plans.PlanHeaderModel

/** One page of home's banner pager (HomePagerItemContent draws it); [service] is the tool a tap opens. */
sealed class HomePagerItem {
    open val service: String = ""
}

/** A still banner: the tool's icon and title; the pager moves on [delay] millis after it shows. */
data class StaticImageItem(val banner: Int, val title: String, override val service: String, val delay: Long = 3000L) : HomePagerItem()

/** An animated banner from a Lottie asset; the pager moves on when the animation ends. */
data class LottieItem(val asset: String, override val service: String) : HomePagerItem()

/** A page that draws nothing. */
object Placeholder : HomePagerItem()

/** Home's banners: the first tools the tiles list, one still page each. */
val HOME_BANNERS: List<HomePagerItem> =
    PlanHeaderModel.ALL.filter { it.enabled }.take(4).map { StaticImageItem(it.iconRes, it.title, it.id) }
