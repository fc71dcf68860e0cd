package ixvelio.app.remove.screen.setting

import android.view.View
import android.widget.TextView
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.UnlockProBannerView

/** What the settings screen shows of the plan: the unlock banner for an unpaid user, the plan held for a paid one. */
class SettingController(private val banner: UnlockProBannerView, private val planText: TextView) {
    private var premium = false

    fun setDiscountOffer(show: Boolean, percentage: Int) {
        if (!premium) banner.setDiscount(if (show) percentage else 0)
    }

    /** A paid user's banner stays only while there is an offer for that plan. */
    fun setPremium(productId: String, showOffer: Boolean) {
        premium = true
        banner.visibility = if (showOffer) View.VISIBLE else View.GONE
        planText.text = planText.context.getString(R.string.setting_current_plan, productId)
        planText.visibility = View.VISIBLE
    }
}
