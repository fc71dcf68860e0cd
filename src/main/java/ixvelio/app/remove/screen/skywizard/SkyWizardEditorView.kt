package ixvelio.app.remove.screen.skywizard

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The sky wizard's editing canvas. Only the view itself is here: its image, mask and filter
 * members come with the sky wizard screen, which is not in the tree yet.
 */
class SkyWizardEditorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs)
