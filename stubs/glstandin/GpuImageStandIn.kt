// Stand-in for GPUImage's GL step (OpenGL ES 2 and EGL are not on the JVM host): the app's filters
// rendered on the CPU by their shader's per-pixel formula. Details below.
package glstandin

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * STAND-IN for GPUImage's GL step only (GPUImageView and GPUImage.getBitmapWithFilterApplied need
 * OpenGL ES 2 and an EGL pixel buffer, which the JVM host lacks). The app's own calls stay as written: where GL is there
 * the real GPUImage renders; here the filter the app built, with the parameter values the app set
 * on it, is rendered on the CPU by the same per-pixel formula as its GPUImage shader. Covered:
 * brightness, contrast, saturation, grayscale, invert, exposure, vignette, and groups of them; any
 * other filter passes the image through unchanged.
 */
object GpuImageStandIn {

    /** GPUImage's own check: OpenGL ES 2 or later (a device); false on the JVM host. */
    fun hasGl(context: Context): Boolean =
        (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.deviceConfigurationInfo?.reqGlEsVersion
            ?.let { it >= 0x20000 } ?: false

    private fun GPUImageFilter.param(name: String): Float =
        javaClass.getDeclaredField(name).apply { isAccessible = true }.getFloat(this)

    private fun GPUImageFilter.paramArray(name: String): FloatArray =
        javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this) as FloatArray

    /** [filter] over a copy of [bitmap]; the source is left unchanged. */
    fun render(filter: GPUImageFilter?, bitmap: Bitmap): Bitmap {
        val w = bitmap.width
        val h = bitmap.height
        val px = IntArray(w * h)
        bitmap.getPixels(px, 0, w, 0, 0, w, h)
        apply(filter, px, w, h)
        return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { setPixels(px, 0, w, 0, 0, w, h) }
    }

    private fun apply(filter: GPUImageFilter?, px: IntArray, w: Int, h: Int) {
        when (filter) {
            is GPUImageFilterGroup -> filter.filters.forEach { apply(it, px, w, h) }
            is GPUImageBrightnessFilter -> filter.param("brightness").let { b -> perPixel(px) { it + b } }
            is GPUImageContrastFilter -> filter.param("contrast").let { k -> perPixel(px) { (it - 0.5f) * k + 0.5f } }
            is GPUImageExposureFilter -> filter.param("exposure").let { e -> perPixel(px) { it * 2f.pow(e) } }
            is GPUImageColorInvertFilter -> perPixel(px) { 1f - it }
            is GPUImageGrayscaleFilter -> saturate(px, 0f)
            is GPUImageSaturationFilter -> saturate(px, filter.param("saturation"))
            is GPUImageVignetteFilter -> vignette(filter, px, w, h)
            else -> Unit
        }
    }

    private inline fun perPixel(px: IntArray, f: (Float) -> Float) {
        for (i in px.indices) {
            val c = px[i]
            px[i] = (c and 0xFF000000.toInt()) or (ch(f(((c shr 16) and 255) / 255f)) shl 16) or
                (ch(f(((c shr 8) and 255) / 255f)) shl 8) or ch(f((c and 255) / 255f))
        }
    }

    private fun ch(v: Float) = (v.coerceIn(0f, 1f) * 255f + 0.5f).toInt()

    /** GPUImage's saturation shader: mix(luminance, colour, saturation), luminance weights 0.2125, 0.7154, 0.0721. */
    private fun saturate(px: IntArray, s: Float) {
        for (i in px.indices) {
            val c = px[i]
            val r = ((c shr 16) and 255) / 255f
            val g = ((c shr 8) and 255) / 255f
            val b = (c and 255) / 255f
            val l = 0.2125f * r + 0.7154f * g + 0.0721f * b
            px[i] = (c and 0xFF000000.toInt()) or (ch(l + (r - l) * s) shl 16) or (ch(l + (g - l) * s) shl 8) or ch(l + (b - l) * s)
        }
    }

    /** GPUImage's vignette shader: mix(colour, vignetteColor, smoothstep(start, end, distance to centre)). */
    private fun vignette(filter: GPUImageFilter, px: IntArray, w: Int, h: Int) {
        val center = filter.javaClass.getDeclaredField("vignetteCenter").apply { isAccessible = true }.get(filter) as android.graphics.PointF
        val color = filter.paramArray("vignetteColor")
        val start = filter.param("vignetteStart")
        val end = filter.param("vignetteEnd")
        for (y in 0 until h) for (x in 0 until w) {
            val dx = (x + 0.5f) / w - center.x
            val dy = (y + 0.5f) / h - center.y
            val t = ((sqrt(dx * dx + dy * dy) - start) / (end - start)).coerceIn(0f, 1f)
            val p = t * t * (3 - 2 * t)
            val i = y * w + x
            val c = px[i]
            fun mix(v: Int, k: Float) = ch(v / 255f * (1 - p) + k * p)
            px[i] = (c and 0xFF000000.toInt()) or (mix((c shr 16) and 255, color[0]) shl 16) or
                (mix((c shr 8) and 255, color[1]) shl 8) or mix(c and 255, color[2])
        }
    }
}
