/*
 * Bottom sheet with two tier options, which report BASIC or BEST to a SelectTierListener host.
 * Opening the sheet logs a launch event with the service taken from its arguments. Once the sheet
 * is started, it collects TierViewModel state through SelectTierCollector. The onUnlocked callback
 * is handed over through show() and is read by the state handler.
 */
package app.popup

import android.app.Dialog
import androidx.lifecycle.lifecycleScope
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.viewbinding.SelectTierBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ixvelio.app.remove.R

class SelectTierSheet() : BottomSheetDialogFragment() {
    /**
     * The binding is inflated with the fragment's layoutInflater on first access, which is in
     * onCreateView, and the same instance is reused after that.
     */
    private val bindingLazy: Lazy<SelectTierBinding> = lazy { SelectTierBinding.inflate(layoutInflater) }

    val viewModelLazy: Lazy<TierViewModel>

    /**
     * The view model is scoped to this fragment through ViewModelProvider and is created on first
     * read of viewModelLazy. LazyThreadSafetyMode.NONE means that read must happen on a single
     * thread.
     */
    init {
        val ownerProducer = { this }
        viewModelLazy = lazy(LazyThreadSafetyMode.NONE) {
            ViewModelProvider(ownerProducer())[TierViewModel::class.java]
        }
    }

    /**
     * A missing BUNDLE_SERVICE argument becomes an empty string, so the analytics event still gets
     * a service_mode value.
     */
    private val serviceMode: String
        get() = arguments?.getString("BUNDLE_SERVICE").orEmpty()

    private var listener: SelectTierListener? = null

    /** The locked action this sheet was opened for; SelectTierFlowHandler runs it once premium. */
    var onUnlocked: (() -> Unit)? = null

    /**
     * listener is set only when the attaching context implements SelectTierListener. Otherwise the
     * option clicks do nothing because of the safe calls.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SelectTierListener) {
            listener = context
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.ActionSheetStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return bindingLazy.value.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindingLazy.value.optionOne.setOnClickListener {
            listener?.onTierSelected(Tier.BASIC)
        }
        bindingLazy.value.optionTwo.setOnClickListener {
            listener?.onTierSelected(Tier.BEST)
        }
        // session_id and image_id are sent as empty strings, and service_mode is added from the
        // arguments.
        val eventData = Bundle()
        eventData.putString("session_id", "")
        eventData.putString("image_id", "")
        eventData.putAll(bundleOf("service_mode" to serviceMode))

        analytics.AnalyticsLogger.getInstance().logEvent("POPUP_SELECT_TIER_LAUNCH", eventData)
        // launchWhenStarted waits until the lifecycle reaches STARTED and pauses collection while
        // the fragment is stopped.
        lifecycleScope.launchWhenStarted { SelectTierCollector(owner = this@SelectTierSheet).run() }
    }

    companion object {
        const val ZERO_VALUE = 0

        /**
         * onUnlocked is kept only in the instance field and not in the arguments, so it is set
         * only on the instance created here.
         */
        fun show(fragmentManager: androidx.fragment.app.FragmentManager, service: String, onUnlocked: () -> Unit) {
            SelectTierSheet().apply {
                arguments = bundleOf("BUNDLE_SERVICE" to service)
                this.onUnlocked = onUnlocked
            }.show(fragmentManager, "SelectTierSheet")
        }
    }
}
