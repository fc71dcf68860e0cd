/*
 * Each entry holds a lambda that constructs its filter. All entries use no arguments except
 * VIGNETTE, which is centred at (0.5, 0.5), black, with start 0.3 and end 0.75. The companion's
 * adjust dispatches on the filter's runtime class, not on an entry, so it works on any
 * GPUImageFilter instance. canAdjust and adjust share one table: canAdjust passes a null fraction,
 * which finds the matching branch but sets nothing.
 */
package imagefilter

import android.graphics.PointF
import android.opengl.Matrix
import jp.co.cyberagent.android.gpuimage.filter.*

/**
 * The GPUImage filters the editor's filter tabs offer. [create] builds a fresh filter for one menu
 * item; [adjust] sets the one parameter an intensity slider drives, from a fraction of the slider's
 * range (0 is the slider's start, 1 its end), on whichever filter it is given.
 */
enum class FilterType(private val factory: () -> GPUImageFilter) {
    // Entries are constructed lazily: no filter exists until create runs the entry's lambda.
    BRIGHTNESS({ GPUImageBrightnessFilter() }),
    CONTRAST({ GPUImageContrastFilter() }),
    SATURATION({ GPUImageSaturationFilter() }),
    VIGNETTE({ GPUImageVignetteFilter(PointF(0.5f, 0.5f), floatArrayOf(0f, 0f, 0f), 0.3f, 0.75f) }),
    HAZE({ GPUImageHazeFilter() }),
    GAMMA({ GPUImageGammaFilter() }),
    GRAYSCALE({ GPUImageGrayscaleFilter() }),
    HUE({ GPUImageHueFilter() }),
    WHITE_BALANCE({ GPUImageWhiteBalanceFilter() }),
    PIXELATION({ GPUImagePixelationFilter() }),
    SHARPEN({ GPUImageSharpenFilter() }),
    HIGHLIGHT_SHADOW({ GPUImageHighlightShadowFilter() }),
    ZOOM_BLUR({ GPUImageZoomBlurFilter() }),
    KUWAHARA({ GPUImageKuwaharaFilter() }),
    MONOCHROME({ GPUImageMonochromeFilter() }),
    DILATION({ GPUImageDilationFilter() }),
    RGB_DILATION({ GPUImageRGBDilationFilter() }),
    GAUSSIAN_BLUR({ GPUImageGaussianBlurFilter() }),
    BULGE_DISTORTION({ GPUImageBulgeDistortionFilter() }),
    BOX_BLUR({ GPUImageBoxBlurFilter() }),
    COLOR_BALANCE({ GPUImageColorBalanceFilter() }),
    POSTERIZE({ GPUImagePosterizeFilter() }),
    SOLARIZE({ GPUImageSolarizeFilter() }),
    TOON({ GPUImageToonFilter() }),
    SMOOTH_TOON({ GPUImageSmoothToonFilter() }),
    SKETCH({ GPUImageSketchFilter() }),
    EMBOSS({ GPUImageEmbossFilter() }),
    LAPLACIAN({ GPUImageLaplacianFilter() }),
    LUMINANCE_THRESHSOLD({ GPUImageLuminanceThresholdFilter() }),
    SOBEL_EDGE_DETECTION({ GPUImageSobelEdgeDetectionFilter() }),
    // Edges drawn over a grey, contrast-raised copy: three passes in one group.
    FILTER_GROUP({
        // The group runs its filters in list order: contrast, then directional Sobel edges, then
        // grayscale. As a plain group it matches no branch of adjust, so canAdjust reports false
        // for it.
        GPUImageFilterGroup(listOf(GPUImageContrastFilter(), GPUImageDirectionalSobelEdgeDetectionFilter(), GPUImageGrayscaleFilter()))
    }),
    EXPOSURE({ GPUImageExposureFilter() }),
    LUMINANCE({ GPUImageLuminanceFilter() }),
    TRANSFORM2D({ GPUImageTransformFilter() }),
    SWIRL({ GPUImageSwirlFilter() }),
    BILATERAL_BLUR({ GPUImageBilateralBlurFilter() }),
    INVERT({ GPUImageColorInvertFilter() }),
    GLASS_SPHERE({ GPUImageGlassSphereFilter() }),
    FALSE_COLOR({ GPUImageFalseColorFilter() }),
    CROSSHATCH({ GPUImageCrosshatchFilter() }),
    CGA_COLORSPACE({ GPUImageCGAColorspaceFilter() }),
    NON_MAXIMUM_SUPPRESSION({ GPUImageNonMaximumSuppressionFilter() }),
    SPHERE_REFRACTION({ GPUImageSphereRefractionFilter() }),
    WEAK_PIXEL_INCLUSION({ GPUImageWeakPixelInclusionFilter() }),
    RGB({ GPUImageRGBFilter() }),
    HALFTONE({ GPUImageHalftoneFilter() });

    // Every call runs the factory again, so two callers never share one filter's parameters.
    fun create(): GPUImageFilter = factory()

    companion object {
        // The fraction is not clamped, so values outside 0 to 1 extrapolate. For example, 0.25
        // between -1 and 1 gives -1 + 2 × 0.25 = -0.5, and 1.5 gives 2.
        private fun lerp(fraction: Float, start: Float, end: Float) = start + (end - start) * fraction

        /** True when [adjust] has a parameter to set on [filter]; grayscale, invert and the like have none. */
        fun canAdjust(filter: GPUImageFilter): Boolean = adjust(filter, null)

        /**
         * Sets [filter]'s strength from [fraction] (0 to 1) and says whether it has one. Subclasses come
         * before their parents (emboss and toon are 3x3 sampling filters, smooth toon and sobel groups).
         */
        fun adjust(filter: GPUImageFilter, fraction: Float?): Boolean {
            // A null fraction is replaced only so the branches have a number to capture. Their
            // setters do not run in that case.
            val f = fraction ?: 0f
            // Each branch returns a deferred setter, so matching a filter and changing it are
            // separate steps. The first matching branch wins. Worked values at fraction 0.5:
            // brightness 0, contrast 1, white balance temperature 5000, Kuwahara radius 5.
            // Posterize gets 25.5, truncated to 25 levels. At 0.3, highlight/shadow gets shadows
            // 0.3 and highlights 0.7.
            val set: () -> Unit = when (filter) {
                is GPUImageBrightnessFilter -> { { filter.setBrightness(lerp(f, -1f, 1f)) } }
                is GPUImageContrastFilter -> { { filter.setContrast(lerp(f, 0f, 2f)) } }
                is GPUImageSaturationFilter -> { { filter.setSaturation(lerp(f, 0f, 2f)) } }
                is GPUImageSharpenFilter -> { { filter.setSharpness(lerp(f, -4f, 4f)) } }
                is GPUImageWhiteBalanceFilter -> { { filter.setTemperature(lerp(f, 2000f, 8000f)) } }
                is GPUImageVignetteFilter -> { { filter.setVignetteStart(lerp(f, 0f, 1f)) } }
                is GPUImageHazeFilter -> { { filter.setDistance(lerp(f, -0.3f, 0.3f)); filter.setSlope(lerp(f, -0.3f, 0.3f)) } }
                is GPUImageGammaFilter -> { { filter.setGamma(lerp(f, 0f, 3f)) } }
                is GPUImageHueFilter -> { { filter.setHue(lerp(f, 0f, 360f)) } }
                is GPUImagePixelationFilter -> { { filter.setPixel(lerp(f, 1f, 100f)) } }
                is GPUImageHighlightShadowFilter -> { { filter.setShadows(f); filter.setHighlights(1f - f) } }
                is GPUImageZoomBlurFilter -> { { filter.setBlurSize(lerp(f, 0f, 2f)) } }
                is GPUImageKuwaharaFilter -> { { filter.setRadius(lerp(f, 0f, 10f).toInt()) } }
                is GPUImageMonochromeFilter -> { { filter.setIntensity(f) } }
                is GPUImageGaussianBlurFilter -> { { filter.setBlurSize(f) } }
                is GPUImageBoxBlurFilter -> { { filter.setBlurSize(lerp(f, 0f, 2f)) } }
                is GPUImageBulgeDistortionFilter -> { { filter.setRadius(f); filter.setScale(lerp(f, -1f, 1f)) } }
                is GPUImageColorBalanceFilter -> { { filter.setMidtones(floatArrayOf(f, f / 2, f / 3)) } }
                is GPUImagePosterizeFilter -> { { filter.setColorLevels(lerp(f, 1f, 50f).toInt()) } }
                is GPUImageSolarizeFilter -> { { filter.setThreshold(f) } }
                is GPUImageEmbossFilter -> { { filter.setIntensity(lerp(f, 0f, 4f)) } }
                is GPUImageToonFilter -> { { filter.setThreshold(f) } }
                is GPUImageSmoothToonFilter -> { { filter.setThreshold(f) } }
                is GPUImageSobelEdgeDetectionFilter -> { { filter.setLineSize(lerp(f, 0f, 5f)) } }
                is GPUImage3x3TextureSamplingFilter -> { { filter.setLineSize(lerp(f, 0f, 5f)) } }
                is GPUImageLuminanceThresholdFilter -> { { filter.setThreshold(f) } }
                is GPUImageExposureFilter -> { { filter.setExposure(lerp(f, -10f, 10f)) } }
                is GPUImageTransformFilter -> { {
                    // Builds a 16-float matrix rotating about the z axis by degrees. For example,
                    // fraction 0.25 turns the image 90 degrees.
                    filter.setTransform3D(FloatArray(16).also { Matrix.setRotateM(it, 0, lerp(f, 0f, 360f), 0f, 0f, 1f) })
                } }
                is GPUImageSwirlFilter -> { { filter.setAngle(lerp(f, 0f, 2f)) } }
                is GPUImageBilateralBlurFilter -> { { filter.setDistanceNormalizationFactor(lerp(f, 0f, 15f)) } }
                is GPUImageGlassSphereFilter -> { { filter.setRadius(f) } }
                is GPUImageSphereRefractionFilter -> { { filter.setRadius(f) } }
                is GPUImageCrosshatchFilter -> { { filter.setCrossHatchSpacing(lerp(f, 0f, 0.06f)); filter.setLineWidth(lerp(f, 0f, 0.006f)) } }
                is GPUImageRGBFilter -> { { filter.setRed(f) } }
                is GPUImageHalftoneFilter -> { { filter.setFractionalWidthOfAPixel(lerp(f, 0f, 0.05f)) } }
                else -> return false
            }
            // This line is reached only after a branch has matched; an unmatched filter has
            // already returned false. So true means the filter has a strength, whether or not it
            // was set.
            if (fraction != null) set()
            return true
        }
    }
}
