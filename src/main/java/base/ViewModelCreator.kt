package base

import androidx.activity.ComponentActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel
import plan.PremiumPlanViewModel

/**
 * Lazy view-model lookup for a screen, through Koin; [kind] names the view model
 * (13: the premium plan screen's PremiumPlanViewModel).
 */
class ViewModelCreator(private val activity: ComponentActivity, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            else -> activity.getViewModel<PremiumPlanViewModel>()
        }
    }
}
