package coroutine

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.fragment.SubscriptionViewModel

/**
 * The insert-layer menus' fragment base: once its view exists it sets the views up, then observes
 * its view model.
 */
abstract class CoroutineFragment : Fragment() {
    open fun getViewModel(): SubscriptionViewModel? = null
    open fun provideViewModel(): SubscriptionViewModel? = getViewModel()
    open fun initViews() {}
    open fun setupViews() {}
    open fun observeViewModel() {}
    open fun observeData() = observeViewModel()
    open fun observeState() {}

    /** The pro marks follow the user's premium state; the menus draw them per item. */
    open fun initProUI(state: Any?) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeData()
        observeState()
    }
}
