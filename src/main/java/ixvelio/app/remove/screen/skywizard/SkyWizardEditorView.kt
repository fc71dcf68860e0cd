package ixvelio.app.remove.screen.skywizard

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView

/**
 * The sky wizard's editing canvas: the photo, over it the chosen sky shown only where the sky mask
 * is ([SkyWizardImageView]), and the sky's average colour laid over the rest of the photo
 * ([SkyWizardFilterAverageColorImageView]).
 */
class SkyWizardEditorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /** The canvas's layers above the photo. */
    class ImageViews(
        @JvmField val imageView: SkyWizardImageView,
        @JvmField val filterView: SkyWizardFilterAverageColorImageView,
    )

    private val photoView = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_XY }

    @JvmField
    val imageViews = ImageViews(SkyWizardImageView(context), SkyWizardFilterAverageColorImageView(context))

    /** The sky id whose picture was last asked for, so one id is loaded only once. */
    @JvmField
    var loadedUrl: String? = null

    @JvmField
    var imageDisposable: coil.request.Disposable? = null

    init {
        addView(photoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(imageViews.imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(imageViews.filterView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setInitialImageBitmap(bitmap: Bitmap) = photoView.setImageBitmap(bitmap)

    fun setMaskBitmap(mask: Bitmap) {
        imageViews.imageView.mask = mask
        imageViews.filterView.mask = mask
        imageViews.imageView.invalidate()
        imageViews.filterView.invalidate()
    }
}
