package ixvelio.app.remove.melvovan.screen.editor.main.preview.layer

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.view.View

/** The layer editor's preview BoundaryView that PreviewPanelBinding binds. */
class LayerBoundaryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs)
