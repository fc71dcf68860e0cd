package ixvelio.app.remove.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The tool screens' save button (a compound view that also shows the remaining free saves). Only
 * the view itself is here: its state and counter setters come with the screens that drive them
 * (remove background, sky wizard), which are not in the tree yet.
 */
class SaveButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs)
