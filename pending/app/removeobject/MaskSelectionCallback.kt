/*
 * Routes two-argument editor events to the remove-object activity, and the kind passed at
 * construction picks the branch. Kinds 0 and 2 both go through toggle, which logs a select or
 * deselect event and then updates either the drawing view's selected ids or the auto AI panel.
 * Kind 1 forwards mask ids to the pad view, and any other kind treats its arguments as a brush
 * slider change. Each selection change ends by asking the activity to refresh.
 */
package app.removeobject

import android.os.Bundle
import android.view.View
import app.util.ErrorReporter
import kotlin.jvm.internal.Lambda
import ixvelio.app.remove.screen.editor.RemoveObjectActivity
import ixvelio.app.remove.screen.editor.brushview.SnapDrawingView

/**
 * Two-argument callbacks of the remove-object editor, chosen by `kind`:
 *   - 0: object click on the drawing view
 *   - 1: mask ids updated on the pad view
 *   - 2: object click in the auto AI panel
 *   - else: brush size slider change
 */
class MaskSelectionCallback(
    val act: RemoveObjectActivity,
    val kind: Int,
) : Lambda<Unit>(2),
    Function2<Any?, Any?, Unit> {

    /**
     * Arguments arrive untyped and each branch casts them, so a wrong type, or a null where a
     * Boolean is expected, throws instead of being ignored.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> toggle(
                maskId = p1 as String,
                selected = p2 as Boolean,
            )
            1 -> {
                val ids = p1 as List<*>
                val isLast = p2 as Boolean
                act.binding.padView.selectMasks(ids, isLast)
                act.refreshToolState()
            }
            2 -> toggle(
                maskId = p1 as String,
                selected = p2 as Boolean,
            )
            else -> {
                val isSelected = p1 as Boolean
                // Any Number is accepted and truncated by toInt, so 31.8 becomes 31 px.
                val sizePx = (p2 as Number).toInt()
                if (isSelected) {
                    act.binding.brushPreview.visibility = View.VISIBLE
                    val layoutParams = act.binding.brushPreview.layoutParams
                    layoutParams.width = sizePx
                    layoutParams.height = sizePx
                    // Reassigning layoutParams makes the preview request a new layout; changing
                    // width and height on the object alone would not resize it.
                    act.binding.brushPreview.layoutParams = layoutParams
                    act.binding.brushPreview.invalidate()
                    val brushSize = sizePx.toFloat()
                    val padView = act.binding.padView
                    padView.brushSize = brushSize
                    // The radius below divides the pixel size by engine.i.e() / engine.h.d and
                    // halves it; for example, 48 px with that quotient at 2 gives 12.
                    val engine = padView.engine
                    // Brush radius in content coordinates for the current zoom.
                    padView.brushConfig.radius = brushSize / (engine.i.e() / engine.h.d) / 2
                    analytics.AnalyticsLogger.getInstance().logEvent(
                        "REMOVE_OBJECT_MANUAL_BRUSH_CLICK_SLIDER",
                        ErrorReporter.stringBundle("session_id", act.currentSessionId()),
                    )
                } else {
                    // Only the preview hides here; the brush size and radius set earlier stay in
                    // force.
                    act.binding.brushPreview.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Kind 0 edits the drawing view and any other kind edits the auto AI panel; the caller's
     * choice has no effect on which branch runs.
     */
    fun toggle(maskId: String, selected: Boolean) {
        when (kind) {
            0 -> {
                if (selected) {
                    val sessionId = act.currentSessionId()
                    // maskId must be a decimal integer string, or toInt throws
                    // NumberFormatException before the selection changes.
                    val parsedId = maskId.toInt()
                    val bundle = Bundle()
                    bundle.putString("session_id", sessionId)
                    bundle.putInt("mask_id", parsedId)
                    analytics.AnalyticsLogger.getInstance().logEvent("REMOVE_OBJECT_OBJECT_SELECT", bundle)
                } else {
                    val sessionId = act.currentSessionId()
                    val parsedId = maskId.toInt()
                    val bundle = Bundle()
                    bundle.putString("session_id", sessionId)
                    bundle.putInt("mask_id", parsedId)
                    analytics.AnalyticsLogger.getInstance().logEvent("REMOVE_OBJECT_OBJECT_DESELECT", bundle)
                }
                val drawing = act.binding.padView.binding.drawingView as SnapDrawingView
                val setIds = drawing.selectedIds
                // Membership flips on whether the id is already present, not on selected, which
                // here only picks the analytics event.
                if (setIds.contains(maskId)) {
                    setIds.remove(maskId)
                } else {
                    setIds.add(maskId)
                }
                drawing.invalidate()
                act.refreshSelection()
            }
            else -> {
                if (selected) {
                    val sessionId = act.currentSessionId()
                    val parsedId = maskId.toInt()
                    val bundle = Bundle()
                    bundle.putString("session_id", sessionId)
                    bundle.putInt("mask_id", parsedId)
                    analytics.AnalyticsLogger.getInstance().logEvent("REMOVE_OBJECT_OBJECT_SELECT_MASK", bundle)
                } else {
                    val sessionId = act.currentSessionId()
                    val parsedId = maskId.toInt()
                    val bundle = Bundle()
                    bundle.putString("session_id", sessionId)
                    bundle.putInt("mask_id", parsedId)
                    analytics.AnalyticsLogger.getInstance().logEvent("REMOVE_OBJECT_OBJECT_DESELECT_MASK", bundle)
                }
                val binding = act.binding
                // Only this one id is passed, with selected telling the panel to add or drop it;
                // the tool UI state is reset after the selection refresh.
                binding.autoAiPanel.selectMasks(setOf(maskId), selected)
                act.refreshSelection()
                act.toolViewModel.resetUiState()
            }
        }
    }
}
