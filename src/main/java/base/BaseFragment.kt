package base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import app.fragment.SubscriptionViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.resolveViewModel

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

    @OptIn(KoinInternalApi::class)
    inline fun <reified T : ViewModel> getViewModel(noinline owner: () -> Any): T = resolveViewModel(
        T::class, (owner() as ViewModelStoreOwner).viewModelStore,
        extras = defaultViewModelCreationExtras, scope = getKoinScope()
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
    }
}
