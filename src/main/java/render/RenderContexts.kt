package render

import android.graphics.Bitmap
import android.graphics.Color
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerOutline
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerShadow

/** A layer's alpha grown outward by [size] pixels (1 inside, 0 outside), kept to grow from again. */
class OutlineMask(val size: Int, val width: Int, val height: Int, val alpha: BooleanArray)

/** The outline and shadow rendering behind a layer (layer/OutlineRenderCoroutine.kt). */
object RenderContexts {

    private fun alphaOf(source: Bitmap): BooleanArray {
        val pixels = IntArray(source.width * source.height)
        source.getPixels(pixels, 0, source.width, 0, 0, source.width, source.height)
        return BooleanArray(pixels.size) { Color.alpha(pixels[it]) > 127 }
    }

    /** One pixel of growth per step, through the 4 neighbours (a diamond of radius [steps]). */
    private fun dilate(mask: BooleanArray, w: Int, h: Int, steps: Int): BooleanArray {
        var cur = mask
        repeat(steps) {
            val next = cur.copyOf()
            for (y in 0 until h) for (x in 0 until w) {
                if (cur[y * w + x]) continue
                if ((x > 0 && cur[y * w + x - 1]) || (x < w - 1 && cur[y * w + x + 1]) ||
                    (y > 0 && cur[(y - 1) * w + x]) || (y < h - 1 && cur[(y + 1) * w + x])
                ) next[y * w + x] = true
            }
            cur = next
        }
        return cur
    }

    /** A box blur of the alpha channel by [radius] pixels. */
    private fun blurAlpha(alpha: IntArray, w: Int, h: Int, radius: Int): IntArray {
        if (radius <= 0) return alpha
        val tmp = IntArray(alpha.size)
        val out = IntArray(alpha.size)
        for (y in 0 until h) for (x in 0 until w) {
            var sum = 0; var n = 0
            for (dx in -radius..radius) { val xx = x + dx; if (xx in 0 until w) { sum += alpha[y * w + xx]; n++ } }
            tmp[y * w + x] = sum / n
        }
        for (y in 0 until h) for (x in 0 until w) {
            var sum = 0; var n = 0
            for (dy in -radius..radius) { val yy = y + dy; if (yy in 0 until h) { sum += tmp[yy * w + x]; n++ } }
            out[y * w + x] = sum / n
        }
        return out
    }

    /**
     * The layer with its outline: the layer's shape grown by the outline size, filled with the
     * outline colour, blurred by the outline blur, under the layer itself. A cached [mask] no
     * larger than the size is grown from instead of starting over; a newly grown mask is handed
     * to [onNewMask]. A none outline gives the layer unchanged.
     */
    fun renderOutlineMask(
        source: Bitmap,
        onNewMask: (OutlineMask) -> Unit,
        outline: LayerOutline,
        mask: OutlineMask?,
    ): Bitmap {
        if (outline.size <= 0) return source
        val w = source.width
        val h = source.height
        val start = if (mask != null && mask.width == w && mask.height == h && mask.size <= outline.size) mask else OutlineMask(0, w, h, alphaOf(source))
        val grown = OutlineMask(outline.size, w, h, dilate(start.alpha, w, h, outline.size - start.size))
        if (grown.size != start.size) onNewMask(grown)
        val alpha = blurAlpha(IntArray(w * h) { if (grown.alpha[it]) 255 else 0 }, w, h, outline.blur / 4)
        val rgb = outline.color and 0xFFFFFF
        val pixels = IntArray(w * h) { (alpha[it] shl 24) or rgb }
        val result = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true)
        android.graphics.Canvas(result).drawBitmap(source, 0f, 0f, null)
        return result
    }

    /**
     * The layer's shadow, unshifted: its shape in the shadow colour at the shadow's intensity
     * (0..100 as opacity), blurred by the shadow blur. LayerView.applyShadowTransform offsets it.
     */
    fun renderShadow(source: Bitmap, shadow: LayerShadow): Bitmap {
        val w = source.width
        val h = source.height
        val shape = alphaOf(source)
        val opacity = shadow.intensity.coerceIn(0, 100) * 255 / 100
        val alpha = blurAlpha(IntArray(w * h) { if (shape[it]) opacity else 0 }, w, h, shadow.blur / 4)
        val rgb = shadow.color and 0xFFFFFF
        return Bitmap.createBitmap(IntArray(w * h) { (alpha[it] shl 24) or rgb }, w, h, Bitmap.Config.ARGB_8888)
    }
}
