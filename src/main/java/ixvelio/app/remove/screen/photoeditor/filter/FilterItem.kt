package ixvelio.app.remove.screen.photoeditor.filter

import imagefilter.FilterType
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * One entry of the filter and adjust menus: its id (the English title, also the key saved in
 * FilterState), the GPUImage filter it renders with, its title and icon, and an intensity between
 * [minIntensity] and [maxIntensity]. Setting the intensity sets the filter's parameter at the same
 * point of its range (FilterType.adjust), so the filter always renders the intensity shown.
 */
open class FilterItem @JvmOverloads constructor(
    @JvmField val id: String,
    @JvmField val filter: GPUImageFilter,
    @JvmField val titleRes: Int,
    @JvmField val iconRes: Int,
    @JvmField val minIntensity: Float = 0f,
    @JvmField val maxIntensity: Float = 100f,
    @JvmField val defaultIntensity: Float = 0f,
) {
    /** A filter tab entry: a fresh filter of [type] at [defaultIntensity] percent. */
    constructor(id: String, titleRes: Int, type: FilterType, defaultIntensity: Float) :
        this(id, type.create(), titleRes, 0, 0f, 100f, defaultIntensity)

    /** The slider's range; null when the filter has no parameter to set, so no slider shows. */
    val intensityRange: ClosedFloatingPointRange<Float>? =
        if (FilterType.canAdjust(filter)) minIntensity..maxIntensity else null

    /** Whether the menu shows this item's intensity bar while it is selected. */
    var showIntensity = false

    private var value = defaultIntensity
    val intensity: Float get() = value

    /** The item while its intensity differs from the default; adjustments at their default are left out. */
    val adjustFilter: FilterItem? get() = takeIf { value != defaultIntensity }
    val imageFilter: GPUImageFilter get() = filter

    init {
        setIntensity(defaultIntensity)
    }

    /** Clamps [intensity] to the range and sets the filter's parameter from it. */
    fun setIntensity(intensity: Float) {
        value = intensity.coerceIn(minIntensity, maxIntensity)
        if (maxIntensity > minIntensity) FilterType.adjust(filter, (value - minIntensity) / (maxIntensity - minIntensity))
    }

    /** Restores a saved intensity (FilterState.filterValue) onto the item. */
    fun updateIntensity(intensity: Float) = setIntensity(intensity)
}
