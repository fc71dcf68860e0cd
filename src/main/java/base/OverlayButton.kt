package base

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import layereditor.BackgroundViewModel
import layereditor.ExportViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

/** A screen's view model, resolved lazily by kind: 25 the layer editor's export, 26 its background. */
class OverlayButton(private val activity: FragmentActivity, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        25 -> activity.getViewModel<ExportViewModel>()
        else -> ViewModelProvider(activity)[BackgroundViewModel::class.java]
    }
}
