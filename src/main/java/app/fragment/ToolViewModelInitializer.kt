package app.fragment

import org.koin.androidx.viewmodel.ext.android.getViewModel

/** Builds the screen's tool view model through Koin, scoped to [activity]. */
class ToolViewModelInitializer(
    private val activity: BaseToolActivity,
    private val kind: Int,
) : () -> SubscriptionViewModel {
    override fun invoke(): SubscriptionViewModel = activity.getViewModel<SubscriptionViewModel>()
}
