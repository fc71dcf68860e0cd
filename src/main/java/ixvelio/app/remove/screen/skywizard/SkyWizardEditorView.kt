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

    /** The photo's width over its height; the canvas keeps it (0 before a photo is set). */
    private var aspect = 0f

    fun setInitialImageBitmap(bitmap: Bitmap) {
        photoView.setImageBitmap(bitmap)
        val photoAspect = bitmap.width.toFloat() / bitmap.height
        if (photoAspect != aspect) {
            aspect = photoAspect
            requestLayout()
        }
    }

    /** The largest box of the photo's shape inside the space given, so the photo is not stretched. */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = MeasureSpec.getSize(widthMeasureSpec)
        val h = MeasureSpec.getSize(heightMeasureSpec)
        if (aspect <= 0f || w == 0 || h == 0) return super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val fitW = minOf(w, (h * aspect).toInt())
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(fitW, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec((fitW / aspect).toInt(), MeasureSpec.EXACTLY),
        )
    }

    fun setMaskBitmap(mask: Bitmap) {
        imageViews.imageView.mask = mask
        imageViews.filterView.mask = mask
        imageViews.imageView.invalidate()
        imageViews.filterView.invalidate()
    }
}
