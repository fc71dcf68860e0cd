/*
 * Renders a layer's outline off the main thread, reusing cached masks, then starts a follow-up job
 * that draws the shadow from the new outline.
 */
package layer

import viewscope.getOrCreateViewScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerOutline

import comparators.OrderComparator

import render.RenderContexts

fun LayerView.outline() = getOrCreateViewScope().launch {
    val source = bitmap
    val layerOutline: LayerOutline = outline
    val outlineSize = layerOutline.outlineSize
    // Sorting is skipped when there is nothing to reorder. The comparator decides which mask
    // firstOrNull below meets first.
    if (outlineMasks.size > 1) {
        outlineMasks.sortWith(OrderComparator(14))
    }
    // First cached mask that is not larger than the requested outline size
    val mask = outlineMasks.firstOrNull { it.size <= outlineSize }
    val rendered = withContext(Dispatchers.IO) {
        // This callback adds to outlineMasks from the IO context, and the size check keeps at most
        // one mask per size.
        RenderContexts.renderOutlineMask(source, { newMask ->
            // Cache a newly rendered mask unless one of the same size is already kept
            if (!outlineMasks.any { cachedMask -> cachedMask.size == newMask.size })
                outlineMasks.add(newMask)
        }, layerOutline, mask)
    }
    outlineView.setImageBitmap(rendered)
    applyTransform(transformInfo)
    // Cancelling the previous shadow job stops an older, slower render from overwriting this one.
    job?.cancel()
    job = getOrCreateViewScope().launch {
        // Falls back to the layer's own bitmap when the outline view has none.
        val shadowSource = outlineView.getBitmap() ?: bitmap
        val shadowBitmap = withContext(Dispatchers.IO) { RenderContexts.renderShadow(shadowSource, shadow) }
        shadowView.setImageBitmap(shadowBitmap)
        applyShadowTransform(transformInfo)
    }
}
