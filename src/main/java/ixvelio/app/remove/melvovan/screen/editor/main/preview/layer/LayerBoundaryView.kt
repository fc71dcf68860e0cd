package ixvelio.app.remove.melvovan.screen.editor.main.preview.layer

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import ixvelio.app.remove.R

/**
 * The layer editor's preview BoundaryView that PreviewPanelBinding binds: the frame around the
 * selected layer, with its delete, edit and more buttons (shown while the frame is enabled).
 */
class LayerBoundaryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val deleteButton = button(R.drawable.ic_close, Gravity.TOP or Gravity.START, R.string.layereditor_delete)
    val editButton = button(R.drawable.ic_editor_tool_adjust, Gravity.BOTTOM or Gravity.END, R.string.layereditor_edit)
    val moreButton = button(R.drawable.layereditor_action, Gravity.TOP or Gravity.END, R.string.tmpl_more)

    private fun button(icon: Int, gravity: Int, label: Int) = ImageView(context).also {
        it.setImageResource(icon)
        it.contentDescription = context.getString(label)
        val size = (24 * resources.displayMetrics.density).toInt()
        addView(it, LayoutParams(size, size, gravity))
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        listOf(deleteButton, editButton, moreButton).forEach { it.visibility = if (enabled) VISIBLE else GONE }
    }
}
