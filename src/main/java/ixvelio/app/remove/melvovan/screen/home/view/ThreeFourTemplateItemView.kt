/*
 * Template grid cell that fixes its preview to a 3:4 portrait frame (1080:1440), instead of the
 * ratio label that the template itself carries.
 */
package ixvelio.app.remove.melvovan.screen.home.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams

class ThreeFourTemplateItemView(context: Context, attrs: AttributeSet) :
    TemplateItemView(context, attrs) {

    override fun applyAspectRatio() {
        binding.previewWithThumbnail.updateLayoutParams<ConstraintLayout.LayoutParams> {
            dimensionRatio = "1080:1440"
        }
    }
}
