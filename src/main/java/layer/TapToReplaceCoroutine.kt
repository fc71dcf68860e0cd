/*
 * Waits 100 ms, applies the given transform, and shows the tap-to-replace view only when tapping
 * is enabled and the layer is not selected.
 */
package layer

import android.view.View

import viewscope.getOrCreateViewScope

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import ixvelio.app.remove.melvovan.screen.editor.common.LayerTransformInfo

fun LayerView.tapToReplace(transformInfo: LayerTransformInfo) = getOrCreateViewScope().launch {
    delay(100)
    val defaultIndex = LayerView.DEFAULT_INDEX

    applyTransformInfo(transformInfo)
    binding.tapToReplace.visibility = if (tapEnabled && !isSelected) View.VISIBLE else View.GONE
}
