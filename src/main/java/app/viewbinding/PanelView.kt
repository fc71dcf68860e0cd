package app.viewbinding

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The panel that EditorScreenBinding's third layout binds as its zoomLayout; no member of it is called. */
class PanelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
