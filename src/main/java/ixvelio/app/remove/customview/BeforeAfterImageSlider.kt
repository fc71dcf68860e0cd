package ixvelio.app.remove.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The before/after comparison slider that PreviewPanelBinding's third layout binds. */
class BeforeAfterImageSlider @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
