package app.removeobject

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import ixvelio.app.remove.R

/** The plan an erase runs on: super erase is the PRO one. */
enum class PlanType { FREE, PRO }

/** The remove-object screen's badge naming the plan the next erase runs on. */
class PlanTypeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    fun setType(type: PlanType) {
        setText(if (type == PlanType.PRO) R.string.ro11_plan_pro else R.string.ro11_plan_free)
    }
}
