package ixvelio.app.remove.screen.editor.brushview

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.viewbinding.ClothItemViewBinding
import autoai.AutoAiTab
import editor.brush.BrushEditor
import ixvelio.app.remove.network.model.DetectObjectModel

/**
 * The remove-object photo pad: it shows the photo (the upload-size copy is kept through
 * [setImageBitmapHighQuality]) and holds what an erase takes from it: the objects the scan found
 * and the mask ids selected among them, the text and wire masks with their visibility, and the
 * auto AI tab they belong to. The brush ([brushEditor], brush and restore bitmaps) draws nothing
 * yet: its stacks stay empty and it gives no bitmaps.
 */
class IxveLioPadView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    @JvmField val brushEditor = BrushEditor()

    /** The drawing layer (a [SnapDrawingView]): brush paths and the erased mask ids. */
    @JvmField var drawingBinding: ClothItemViewBinding? = ClothItemViewBinding(SnapDrawingView(context))
    private val objects = ArrayList<DetectObjectModel>()
    private val selectedIds = LinkedHashSet<String>()
    private var selectedTab = AutoAiTab.OBJECTS
    private var textMask: String? = null
    private var textMaskVisible = false
    private var wireMask: String? = null
    private var wireMaskVisible = false

    /** The photo at the upload size, when the view model made one. */
    var highQualityBitmap: Bitmap? = null
        private set

    fun setImageBitmapHighQuality(bitmap: Bitmap?) {
        highQualityBitmap = bitmap
    }

    /** A new object list; selections of objects no longer listed drop. */
    fun setDetectedObjects(list: List<*>) {
        objects.clear()
        objects.addAll(list.filterIsInstance<DetectObjectModel>())
        selectedIds.retainAll(objects.map { it.requiredMaskId }.toSet())
    }

    fun setSuggestedIds(ids: List<*>, selected: Boolean) = selectMasks(ids, selected)

    /** The masks [ids] are selected or dropped. */
    fun selectMasks(ids: Collection<*>, selected: Boolean) {
        val masks = ids.filterIsInstance<String>()
        if (selected) selectedIds.addAll(masks) else selectedIds.removeAll(masks.toSet())
    }

    /** Nothing stays selected. */
    fun reset() = selectedIds.clear()

    /** Every object's mask is selected or dropped. */
    fun selectAll(selected: Boolean) = selectMasks(objects.map { it.requiredMaskId }, selected)

    fun setSelectedAutoAiTab(tab: AutoAiTab) {
        selectedTab = tab
    }

    fun setWireMask(mask: String) {
        wireMask = mask
    }

    fun setWireMaskVisibility(visible: Boolean) {
        wireMaskVisible = visible
    }

    fun setTextMask(mask: String) {
        textMask = mask
    }

    fun setTextMaskVisibility(visible: Boolean) {
        textMaskVisible = visible
    }

    /** The selected object masks, on the objects tab. */
    fun getSelectedIds(): List<String> = if (selectedTab == AutoAiTab.OBJECTS) selectedIds.toList() else emptyList()

    /** The objects whose masks [getSelectedIds] gives. */
    fun getSelectedObjectTypes(): List<DetectObjectModel> = getSelectedIds().let { ids -> objects.filter { it.requiredMaskId in ids } }

    fun getBrushBitmap(): Bitmap? = null

    fun getRestoreMaskBitmap(): Bitmap? = null

    /** The text tab's mask is shown, so the erase takes it. */
    fun hasBrushStrokes(): Boolean = selectedTab == AutoAiTab.TEXT && textMask != null && textMaskVisible

    /** The wire tab's mask is shown, so the erase takes it. */
    fun hasRestoreStrokes(): Boolean = selectedTab == AutoAiTab.WIRE && wireMask != null && wireMaskVisible
}
