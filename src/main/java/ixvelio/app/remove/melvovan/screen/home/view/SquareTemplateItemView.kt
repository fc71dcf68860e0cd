/*
 * Template grid cell that forces its preview into a square frame. It overrides the base class,
 * which would take the ratio from the template's label.
 */
package ixvelio.app.remove.melvovan.screen.home.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams

class SquareTemplateItemView(context: Context, attrs: AttributeSet) :
    TemplateItemView(context, attrs) {

    override fun applyAspectRatio() {
        binding.previewWithThumbnail.updateLayoutParams<ConstraintLayout.LayoutParams> {
            dimensionRatio = "1:1"
        }
    }
}
