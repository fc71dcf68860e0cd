/*
 * Grid cell that shows one template. The host sets item, gridCol and the listeners, then calls
 * bindTemplate, which loads the thumbnail, sizes the cell, fills in the title and pro badge, and
 * wires up clicks. The thumbnail comes from the template's URL through Coil, or from
 * TemplateThumbnails when that URL is null or blank. Subclasses change only applyAspectRatio, to
 * pin a fixed preview ratio.
 */
package ixvelio.app.remove.melvovan.screen.home.view

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import app.viewbinding.HomeTemplateItemViewBinding
import app.editor.util.aspectRatio
import app.editor.util.aspectRatioLabel
import app.editor.util.getStringByName
import app.editor.util.orFalse
import app.ui.components.setDebouncedClickListener
import coil.load
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.template.Template

open class TemplateItemView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    val binding: HomeTemplateItemViewBinding

    var clickListener: OnClickListener? = null
    var loadMore: (() -> Unit)? = null
    var gridCol: String = ""

    init {
        LayoutInflater.from(context).inflate(R.layout.home_template_item_view, this)
        // Inflating with this view as root attaches the layout's children to it, so bind can find
        // them on this view itself.
        binding = HomeTemplateItemViewBinding.bind(this)
    }

    /**
     * The default ratio comes from item, so item must be set before this runs; the subclasses'
     * overrides do not read it.
     */
    open fun applyAspectRatio() {
        binding.previewWithThumbnail.updateLayoutParams<ConstraintLayout.LayoutParams> {
            dimensionRatio = item.aspectRatioLabel
        }
    }

    fun bindTemplate() {
        // gridCol holds a column count as text, and text that is empty or not a number falls back
        // to 2. On a 1080 px wide screen that gives 540 px per cell.
        val gridColValue = gridCol.toFloatOrNull() ?: 2.0f
        val itemWidth = Resources.getSystem().displayMetrics.widthPixels / gridColValue

        val thumbnailUrl = item.optimizeThumbnailUrl

        // The spinner stays on over a rounded placeholder until either loader reports success or
        // failure.
        binding.progress.isVisible = true
        binding.viewThumbnail.setImageResource(R.drawable.bg_white_rounded_corner_12dp)
        val onStart: () -> Unit = {}

        val onSuccess: () -> Unit = {
            binding.progress.isVisible = false
        }
        val onError: () -> Unit = {
            binding.progress.isVisible = false
        }

        if (thumbnailUrl.isNullOrBlank()) {
            TemplateThumbnails.load(this, item, itemWidth.toInt()) { bitmap ->
                if (bitmap != null) {
                    binding.viewThumbnail.setImageBitmap(bitmap)
                    onSuccess()
                } else {
                    onError()
                }
            }
        } else {
            binding.viewThumbnail.load(thumbnailUrl) {
                listener(
                    onStart = { onStart() },
                    onError = { _, _ -> onError() },
                    onSuccess = { _, _ -> onSuccess() }
                )
            }
        }

        applyAspectRatio()
        // When sizeFor returns a pair, only its first value is applied, as this view's width.
        val targetSize = TemplateThumbnails.sizeFor(gridCol, item.aspectRatio)
        if (targetSize != null) {
            updateLayoutParams { width = targetSize.first }
        }

        // The title is looked up first as the string resource named by titleIdName, then taken
        // from item.title, then left empty, which hides the label.
        val titleText = context.getStringByName(item.titleIdName) ?: item.title ?: ""
        binding.title.isVisible = titleText.isNotBlank()
        binding.title.text = titleText

        binding.iconPro.isVisible = item.requiredPro.orFalse()

        // Templates with a white background get a gray outline
        binding.previewWithThumbnail.foreground =
            if (item.background?.color?.equals("#ffffff", ignoreCase = true).orFalse()) {
                ContextCompat.getDrawable(context, R.drawable.bg_stroke_gray_corner_8dp)
            } else {
                null
            }

        applyAspectRatio()

        // Each bind replaces the handler; a tap passes this view to whatever clickListener holds
        // at tap time.
        setDebouncedClickListener {
            clickListener?.onClick(this)
        }

        loadMore?.invoke()
    }

    /**
     * Must be assigned before bindTemplate or the base applyAspectRatio runs, or reading it
     * throws.
     */
    lateinit var item: Template
}
