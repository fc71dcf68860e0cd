/*
 * Gives a face result item typed access to its image and label views, which are looked up by id
 * through the base holder.
 */
package ui.face

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.core2.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.karumi.dexter.R

class FaceResultView : BaseViewHolder() {
    private val container by lazyViewById<ConstraintLayout>(R.id.container)
    val faceImageView by lazyViewById<ShapeableImageView>(ixvelio.app.remove.R.id.ivImage)
    val faceTextView by lazyViewById<TextView>(ixvelio.app.remove.R.id.tvLabel)
}
