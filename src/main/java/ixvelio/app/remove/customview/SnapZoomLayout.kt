package ixvelio.app.remove.customview

import android.content.Context
import android.util.AttributeSet
import com.otaliastudios.zoom.ZoomLayout

/** The editor screen's pinch-zoom container (EditorScreenBinding's first layout): a ZoomLayout. */
class SnapZoomLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ZoomLayout(context, attrs)
