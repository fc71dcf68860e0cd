/*
 * Shows one onboarding tooltip at a time as a PopupWindow above or below an anchor view, with an
 * arrow placed at the anchor's centre. The layout is chosen by tooltip type and measured before it
 * is shown, so its natural size can drive the position, and then it is shown over the anchor's
 * window. The shared shownTooltips set acts as a global gate: each shown type is recorded, and
 * while the set holds any entry every further call returns null without showing anything.
 */
package app.popup

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Size
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import app.work.dpToPx
import ixvelio.app.remove.R
import yk.Action

object TooltipHelper {
    /**
     * Global, unsynchronized state shared by every caller; in this object only showTooltip adds to
     * it.
     */
    val shownTooltips = hashSetOf<TooltipType>()

    fun showTooltip(
        anchorView: View,
        tooltipType: TooltipType,
        gravity: Int = Gravity.TOP, // Gravity.TOP shows the tooltip above the anchor, anything else below it
        action: Action
    ) : PopupWindow? {
        if (shownTooltips.isNotEmpty()) {
            return null
        }
        // Any type not listed falls back to the generic removal layout. Every layout used must
        // contain R.id.imgArrow as an ImageView inside a ConstraintLayout and must also contain
        // R.id.btnClose, or the lookups below fail.
        val layoutRes = when (tooltipType) {
            TooltipType.EXPAND -> R.layout.tooltip_enhance_slider
            TooltipType.REFRESH -> R.layout.tooltip_refresh_anime
            TooltipType.SUPER_ERASE -> R.layout.tooltip_super_erase_onboarding
            else -> R.layout.tool_tip_removal
        }
        val popupWindow = PopupWindow(anchorView.context).apply {
            isFocusable = false
        }

        val inflater =
            LayoutInflater.from(anchorView.context)

        val popupView = inflater.inflate(layoutRes, null)
        // Measuring with UNSPECIFIED specs gives the content's natural size before it is shown,
        // and the position maths below relies on that size.
        popupView.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )

        popupWindow.contentView = popupView
        popupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT

        val location = IntArray(2)

        anchorView.getLocationInWindow(location)

        val tooltipSize = Size(
            popupWindow.contentView.measuredWidth,
            popupWindow.contentView.measuredHeight
        )

        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val imageView = (popupWindow.contentView.findViewById<View>(R.id.imgArrow) as ImageView)
        (imageView.layoutParams as ConstraintLayout.LayoutParams).let {
            // Example: an anchor at x=100 that is 40px wide, with 28dp as 56px, gives marginStart
            // = 100 - 56 + 20 = 64.
            val start = location[0] - dpToPx(28, imageView.context)
            it.marginStart = start + (anchorView.width / 2)
            imageView.layoutParams = it
        }
        // Example: anchor x=100 and width 40 with a tooltip 200 wide gives popupX = 100 - (200 -
        // 40) / 2 = 20.
        val popupX = location[0] - (tooltipSize.width - anchorView.width) / 2
        // Example: anchor y=500 and height 40 with a tooltip 80 tall gives 500 - 80 - 20 = 400 for
        // TOP, and 500 + 40 = 540 for any other gravity.
        val popupY = if (gravity == Gravity.TOP) location[1] - tooltipSize.height - (anchorView.height / 2) else location[1] + anchorView.height

        // A touch outside the popup dismisses it, which also runs the dismiss listener set below.
        popupWindow.isOutsideTouchable = true
        popupWindow.showAtLocation(anchorView, Gravity.TOP or Gravity.CENTER_HORIZONTAL, popupX, popupY)
        popupWindow.setOnDismissListener(TooltipDismissListener(tooltipType, action))
        // The type is recorded only after the popup is shown, so a failure earlier in this method
        // leaves the gate open.
        shownTooltips.add(tooltipType)
        val btnClose = popupWindow.contentView.findViewById<View>(R.id.btnClose)
        btnClose.setOnClickListener { popupWindow.dismiss() }
        return popupWindow
    }
}
