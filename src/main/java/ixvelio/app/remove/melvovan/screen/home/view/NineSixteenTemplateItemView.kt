/*
 * Template grid cell that fixes its preview to a 9:16 portrait frame (1080:1920), instead of the
 * ratio label that the base class reads from the template.
 */
package ixvelio.app.remove.melvovan.screen.home.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams

class NineSixteenTemplateItemView(context: Context, attrs: AttributeSet) :
    TemplateItemView(context, attrs) {
    override fun applyAspectRatio() {
        binding.previewWithThumbnail.updateLayoutParams<ConstraintLayout.LayoutParams> {
            dimensionRatio = "1080:1920"
        }
    }
}
