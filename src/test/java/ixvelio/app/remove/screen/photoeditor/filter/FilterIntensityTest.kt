package ixvelio.app.remove.screen.photoeditor.filter

import app.photoeditor.state.FilterDefaults
import filterutils.isNoneFilter
import imagefilter.FilterType
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.photoeditor.adjustment.AdjustFilterItem
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import util.isDefaultFilter

/** The filter job rests on this: an item's intensity is the parameter its GPUImage filter renders. */
@RunWith(RobolectricTestRunner::class)
class FilterIntensityTest {

    private fun GPUImageFilter.param(name: String): Float =
        javaClass.getDeclaredField(name).apply { isAccessible = true }.getFloat(this)

    @Test
    fun filterTabItemRendersItsIntensityOnItsGpuImageFilter() {
        // As the editor's Trendy tab builds it: brightness at 60 of 0..100 is +0.2 on GPUImage's -1..1.
        val item = FilterItem("Brightness", R.string.editor_tool_filter_brightness, FilterType.BRIGHTNESS, 60f)
        assertTrue(item.filter is GPUImageBrightnessFilter)
        assertEquals(0.2f, item.filter.param("brightness"), 1e-4f)

        item.setIntensity(100f)
        assertEquals(1f, item.filter.param("brightness"), 1e-4f)
        // Clearing the editor puts each item back to its default intensity, and the filter with it.
        item.setIntensity(item.defaultIntensity)
        assertEquals(60f, item.intensity)
        assertEquals(0.2f, item.filter.param("brightness"), 1e-4f)
    }

    @Test
    fun adjustmentsStartNeutralAndOnlyMovedOnesJoinTheGroup() {
        val brightness = AdjustFilterItem("Brightness", GPUImageBrightnessFilter(), R.string.editor_tool_adjustment_brightness, 0, 0f, 48)
        assertEquals(-100f..100f, brightness.intensityRange)
        assertEquals(0f, brightness.filter.param("brightness"), 1e-4f)
        assertNull(brightness.adjustFilter)

        brightness.setIntensity(-50f)
        assertEquals(-0.5f, brightness.filter.param("brightness"), 1e-4f)
        assertEquals(brightness.filter, brightness.adjustFilter?.imageFilter)

        // The vignette starts at 1.0 (the image's edge): no vignette until the slider moves.
        val vignette = FilterItem("Vignette", GPUImageVignetteFilter(), 0, 0, -100f, 100f, 100f)
        assertEquals(1f, vignette.filter.param("vignetteStart"), 1e-4f)
    }

    @Test
    fun filtersWithoutAParameterShowNoSlider() {
        assertNull(FilterItem("Gray Scale", R.string.editor_tool_filter_grayscale, FilterType.GRAYSCALE, 69f).intensityRange)
        assertNull(FilterDefaults.noFilter.intensityRange)
        assertTrue(FilterDefaults.noFilter.isNoneFilter() && FilterDefaults.noFilter.isDefaultFilter())
        assertTrue(FilterType.values().all { it.create()::class.java.simpleName.startsWith("GPUImage") })
    }
}
