/*
 * Builds the edit-background list's Epoxy items in code, with no layout files. Each subclass
 * passes its own view type to the base class, which makes a square FrameLayout. On every bind the
 * base clears that frame, draws the selection frame, sets the click listener and then calls the
 * subclass's fill to add content. Setters return the concrete subclass through the self-typed M,
 * so calls can be chained.
 */
package ixvelio.app.remove.screen.removebg.editbackground

import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.OnModelClickListener
import java.net.URL

/** The spacer between the list's items. */
typealias Space8dpModel_ = Space8dpModel

/**
 * The edit-background list's items, built in code: a square of [SIZE] dp with a frame when
 * selected. Each class has its own view type.
 */
abstract class BackgroundItemModel<M : BackgroundItemModel<M>>(private val type: Int) : EpoxyModel<FrameLayout>() {
    protected var isSelected = false
    protected var onClick: View.OnClickListener? = null

    /**
     * The cast holds because each subclass names itself as M.
     */
    @Suppress("UNCHECKED_CAST")
    fun isSelected(selected: Boolean): M = apply { isSelected = selected } as M

    @Suppress("UNCHECKED_CAST")
    protected fun setClick(listener: View.OnClickListener): M = apply { onClick = listener } as M

    @Suppress("UNCHECKED_CAST")
    override fun id(key: CharSequence?): M {
        super.id(key)
        return this as M
    }

    /**
     * No layout resource is used, because buildView makes the view.
     */
    override fun getDefaultLayout() = 0
    override fun getViewType() = type

    /**
     * The selected flag joins the comparison, so a change in selection counts as a changed model
     * and the item is bound again.
     */
    override fun equals(other: Any?): Boolean {
        if (!super.equals(other)) return false
        return isSelected == (other as BackgroundItemModel<*>).isSelected
    }

    /**
     * Mixes in the same flag as equals, so equal models keep equal hashes.
     */
    override fun hashCode(): Int = 31 * super.hashCode() + if (isSelected) 1 else 0

    override fun buildView(parent: ViewGroup): FrameLayout {
        // Converts dp to pixels: at density 2.75, 56 dp gives 154 px.
        val size = (SIZE * parent.resources.displayMetrics.density).toInt()
        return FrameLayout(parent.context).apply { layoutParams = ViewGroup.MarginLayoutParams(size, size) }
    }

    override fun bind(view: FrameLayout) {
        // Views are reused, so without this each bind would stack new content on the old.
        view.removeAllViews()
        // The 6 px stroke sits in the foreground, so it draws over whatever fill adds.
        view.foreground = if (isSelected) GradientDrawable().apply { setStroke(6, Color.parseColor("#2196F3")) } else null
        view.setOnClickListener(onClick)
        fill(view)
    }

    protected abstract fun fill(view: FrameLayout)

    /**
     * The label fills the whole square, since -1 is MATCH_PARENT.
     */
    protected fun label(view: FrameLayout, text: String) = view.addView(TextView(view.context).apply {
        this.text = text
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        setBackgroundColor(Color.DKGRAY)
    }, FrameLayout.LayoutParams(-1, -1))

    companion object {
        const val SIZE = 56
    }
}

/** Opens the colour picker. */
class ColorPickerItemViewModel_ : BackgroundItemModel<ColorPickerItemViewModel_>(1) {
    fun clickListener(listener: View.OnClickListener) = setClick(listener)
    override fun fill(view: FrameLayout) = label(view, "+")
    override fun bind(view: FrameLayout) {
        super.bind(view)
        // This is set after super.bind, and fill here does not set a description.
        view.contentDescription = "Pick a colour"
    }
}

/** A colour of the colour tab. */
class ColorItemViewModel_ : BackgroundItemModel<ColorItemViewModel_>(2) {
    private var color = "#FFFFFF"
    private var colorType: BackgroundType? = null
    fun color(value: String) = apply { color = value }
    fun colorType(value: BackgroundType) = apply { colorType = value }
    /**
     * Throws if colorType(value) was not called before.
     */
    fun colorType(): BackgroundType = colorType!!
    fun clickListener(listener: OnModelClickListener<ColorItemViewModel_, FrameLayout>) =
        setClick(View.OnClickListener { listener.onClick(this, it as FrameLayout, it, 0) })

    override fun fill(view: FrameLayout) {
        // A colour string that does not parse, such as "#GG", falls back to white.
        view.setBackgroundColor(runCatching { Color.parseColor(color) }.getOrDefault(Color.WHITE))
        view.contentDescription = color
    }
}

/** The photo tab's picker item, large when the tab has no photos yet. */
class PhotoLargeItemViewModel_ : BackgroundItemModel<PhotoLargeItemViewModel_>(3) {
    fun clickListener(listener: View.OnClickListener) = setClick(listener)
    override fun fill(view: FrameLayout) {
        label(view, "Upload")
        view.contentDescription = "Upload"
    }
}

/**
 * Draws the same as the large picker item but under its own view type, 4.
 */
class PhotoPickerItemViewModel_ : BackgroundItemModel<PhotoPickerItemViewModel_>(4) {
    fun clickListener(listener: View.OnClickListener) = setClick(listener)
    override fun fill(view: FrameLayout) {
        label(view, "Upload")
        view.contentDescription = "Upload"
    }
}

/** A background photo: its thumbnail, loaded off the main thread. */
class PhotoItemViewModel_ : BackgroundItemModel<PhotoItemViewModel_>(5) {
    private var photoUrl = ""
    private var placeholder = ""
    private var photoType: BackgroundType? = null
    fun photoUrl(value: String) = apply { photoUrl = value }
    fun photoUrl(): String = photoUrl
    fun previewPlaceholder(value: String) = apply { placeholder = value }
    fun photoType(value: BackgroundType) = apply { photoType = value }
    fun photoType(): BackgroundType = photoType!!
    fun clickListener(listener: OnModelClickListener<PhotoItemViewModel_, FrameLayout>) =
        setClick(View.OnClickListener { listener.onClick(this, it as FrameLayout, it, 0) })

    override fun fill(view: FrameLayout) {
        val image = ImageView(view.context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        view.addView(image, FrameLayout.LayoutParams(-1, -1))
        // For a Photo titled "Photos" and a url ending "/a.jpg" this gives "Photos a.jpg". For any
        // other type the title part reads "null".
        view.contentDescription = "${(photoType as? BackgroundType.Photo)?.title} ${photoUrl.substringAfterLast('/')}"
        // The placeholder, when it is not empty, is loaded in place of the photo url.
        val url = placeholder.ifEmpty { photoUrl }
        Thread {
            val bitmap = runCatching {
                // A url starting with "http" is read from the network, and anything else is read
                // as a file path. Any failure gives a null bitmap.
                if (url.startsWith("http")) URL(url).openStream().use { BitmapFactory.decodeStream(it) } else BitmapFactory.decodeFile(url)
            }.getOrNull()
            // Posts back to the view's thread to set the image. A null bitmap leaves the image
            // empty.
            image.post { image.setImageBitmap(bitmap) }
        }.start()
    }
}
