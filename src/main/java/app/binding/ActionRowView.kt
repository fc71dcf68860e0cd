package app.binding

import android.view.View
import ixvelio.app.remove.customview.BeforeAfterImageSlider

/** The restoration image tab's binding: its root is the before/after slider; [kind] tags the layout. */
class ActionRowView(@JvmField val slider: BeforeAfterImageSlider, @JvmField val root: View, @JvmField val kind: Int)
