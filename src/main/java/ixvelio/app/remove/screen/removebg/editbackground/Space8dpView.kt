package ixvelio.app.remove.screen.removebg.editbackground

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** An empty row holder; [Space8dpModel] inflates the 8dp spacer layout into it. */
class Space8dpView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs)
