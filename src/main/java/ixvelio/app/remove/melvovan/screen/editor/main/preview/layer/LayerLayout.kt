package ixvelio.app.remove.melvovan.screen.editor.main.preview.layer

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.view.View
import ixvelio.app.remove.melvovan.data.template.AspectRatio

/** The layer editor's preview Layout that PreviewPanelBinding binds. */
class LayerLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /** The canvas ratio; the parent's dimensionRatio sizes the view (LayerEditorActivity.applyAspectRatio). */
    var aspectRatio: AspectRatio? = null
        private set

    fun setAspectRatio(aspectRatio: AspectRatio) {
        this.aspectRatio = aspectRatio
        requestLayout()
    }
}
