package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.adjustment

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/** The GPUImage filter that applies one adjustment at its current value. */
class Adjustment(val filter: GPUImageFilter)

/**
 * One entry of the layer editor's adjustment menu (brightness, contrast, ..., opacity): its [key],
 * current [value] and [defaultValue], and the filter that applies it, if it has one (opacity has
 * none: it is the layer's alpha).
 */
data class AdjustmentItem(
    val key: String,
    val value: Float,
    val defaultValue: Float,
    val adjustment: Adjustment? = null,
)
