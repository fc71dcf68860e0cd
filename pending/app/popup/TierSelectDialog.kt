/*
 * Lets the user pick one of three AI model tiers in a bottom sheet, and logs a close event with a
 * per-instance session id on every dismissal. Each tier button only forwards its AIModelType to
 * secondaryListener, and the sheet does not dismiss itself on a pick. The view model is scoped to
 * the parent fragment, so this dialog has to be shown from a child fragment manager.
 */
package app.popup

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import analytics.AnalyticsLogger
import app.viewbinding.PopupTierSelectionBinding
import ixvelio.app.remove.R
import wc.BottomSheetDialog
import wc.BottomSheetFragment
import yk.Action
import java.util.UUID

class TierSelectDialog : BottomSheetFragment() {
    companion object;

    var listener: Action? = null
    var secondaryListener: ((AIModelType) -> Unit)? = null

    /**
     * requireParentFragment throws an IllegalStateException if the dialog has no parent fragment,
     * for example when it is shown from the activity's fragment manager.
     */
    private val vm by viewModels<PurchaseViewModel>(ownerProducer = { requireParentFragment() })

    /**
     * Created on first access and then reused, so every event from one dialog instance carries the
     * same id.
     */
    private val sessionId by lazy {
        UUID.randomUUID().toString()
    }

    private val binding by lazy {
        PopupTierSelectionBinding.inflate(layoutInflater)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.ActionSheetStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        val bundle = Bundle()
        bundle.putString("session_id", sessionId)
        AnalyticsLogger.getInstance().logEvent("POPUP_SELECT_TIER_CLOSE", bundle)
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If secondaryListener is unset, these taps do nothing.
        binding.btnInpaint.setOnClickListener {
            secondaryListener?.invoke(AIModelType.IN_PAINT)
        }
        binding.btnEraseV2.setOnClickListener {
            secondaryListener?.invoke(AIModelType.ERASE_2)
        }
        binding.btnEraseV1.setOnClickListener {
            secondaryListener?.invoke(AIModelType.ERASE_1)
        }
        vm.collectState(this) {

        }
    }
}
