/*
 * Stacks the unlock-pro title over a discount badge, both built in code; setDiscount fills the
 * badge's text and shows the badge only for a positive discount.
 */
package ixvelio.app.remove.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import ixvelio.app.remove.R

/** The settings screen's "unlock pro" banner; with a discount it shows its percentage. */
class UnlockProBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayoutCompat(context, attrs) {
    private val badge = TextView(context)

    init {
        orientation = VERTICAL
        addView(TextView(context).apply { setText(R.string.setting_unlock_pro) })
        addView(badge.apply { visibility = GONE })
    }

    fun setDiscount(discount: Int) {
        badge.text = context.getString(R.string.setting_discount_badge, discount)
        // Zero or a negative discount hides the badge, though its text is still formatted with
        // that number.
        badge.visibility = if (discount > 0) VISIBLE else GONE
    }
}
