package callbacks

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.IntentCompat
import androidx.fragment.app.FragmentResultListener
import ixvelio.app.remove.melvovan.screen.editor.common.LayerTransformInfo
import ixvelio.app.remove.melvovan.screen.editor.common.TextItem
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuTextItem
import ixvelio.app.remove.melvovan.screen.editor.main.preview.EditorPreviewView

/**
 * A fragment's result, by kind. 18: the add-text dialog's text ("data"); it changes the text
 * layer it was opened for, or becomes a new text layer in the canvas's middle.
 */
class FragmentResultHandler(private val kind: Int, private val layer: Any?, private val activity: LayerEditorActivity) :
    FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val textItem = IntentCompat.getParcelableExtra(Intent().putExtras(result), "data", TextItem::class.java) ?: return
        val old = layer as? EditorMenuTextItem
        if (old != null) {
            activity.applyLayerUpdate(old, old.copy(textItem = textItem), true, false)
        } else {
            val width = activity.aspectRatio.width
            val info = LayerTransformInfo(imageWidth = EditorPreviewView.textBitmap(textItem).width, aspectWidth = width)
            activity.addLayerToCanvas(EditorMenuTextItem(View.generateViewId(), textItem, info))
            layereditor.placeLayers(activity)
        }
    }
}
