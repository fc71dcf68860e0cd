package ixvelio.app.remove.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The super-erase on/off switch of the remove-object screen. Only the view itself is here: its
 * state comes with that screen, which is not in the tree yet.
 */
class SuperEraseSwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs)
