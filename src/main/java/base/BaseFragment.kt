package base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import app.fragment.SubscriptionViewModel
import androidx.lifecycle.ViewModelProvider
import org.koin.android.ext.android.getKoin

/**
 * The stock menu's fragment base: once its view exists it sets the views up, then observes its
 * view model. [getViewModel] resolves a Koin view model in the store of the owner given (the
 * fragment or its activity).
 */
abstract class BaseFragment : Fragment() {
    abstract val viewModel: SubscriptionViewModel

    open fun prepareViews() {}
    open fun setupViews() {}
    open fun observeViewModel() {}

    inline fun <reified T : ViewModel> getViewModel(noinline owner: () -> Any): T =
        ViewModelProvider(owner() as ViewModelStoreOwner, KoinFactory(this))[T::class.java]

    /** Makes a store's view model with Koin's definition of its class. */
    class KoinFactory(private val fragment: Fragment) : ViewModelProvider.Factory {
        override fun <V : ViewModel> create(modelClass: Class<V>): V = fragment.getKoin().get(modelClass.kotlin)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
    }
}
