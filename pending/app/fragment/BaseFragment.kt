/*
 * Base for fragments that share a SubscriptionViewModel: once the view exists, it collects the
 * model's error effects and, when the host is a BaseToolActivity, its UI state as well. Both
 * collections are tied to the view lifecycle.
 */
package app.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import extensions.collectStateWithLifecycle
import extensions.collectWithLifecycle
import handlers.FragmentEffectHandler
import app.coroutine.StateChangeListener
import observers.UiStateObserver
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class BaseFragment : Fragment(), StateChangeListener {

    open val viewModel: SubscriptionViewModel by viewModel()

    /**
     * Final, so every subclass forwards title and enabled state to the host; under any other
     * activity, or with no activity, the call does nothing.
     */
    final override fun onStateChanged(
        withTitle: String,
        enabled: Boolean
    ) {
        val host = activity as? BaseToolActivity
        host?.updateState(withTitle, enabled)
    }

    open fun observeViewModel() {
        viewModel.effectFlow.collectWithLifecycle(
            viewLifecycleOwner,
            Lifecycle.State.STARTED,
            FragmentEffectHandler(this, 2)
        )
        // The UI state observer needs the tool activity, so under any other host only the effects
        // are collected.
        val activityHost = activity as? BaseToolActivity
        if (activityHost != null) {
            viewModel.uiStateFlow.collectStateWithLifecycle(
                viewLifecycleOwner,
                UiStateObserver(15, this, activityHost)
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }
}
