package ixvelio.app.remove.melvovan.data.template

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A snap-bg (MelvoVan) template: [id] and [subtype] ("template_white_custom" marks the custom
 * white template), its canvas [aspectRatio], an optional [background] and the [concepts] (image
 * and text layers) the layer editor turns into layers. While remote images load,
 * the editor shows [optimizeThumbnailUrl], else the cached file [cacheThumbnailName].
 */
@Parcelize
data class Template(
    val id: String? = null,
    val subtype: String? = null,
    val aspectRatio: AspectRatio = AspectRatio(1080, 1080),
    val background: Background? = null,
    val concepts: List<Concept> = emptyList(),
    val optimizeThumbnailUrl: String? = null,
    val cacheThumbnailName: String = "template_${id}.png",
    /** The template's name in a category's grid: the string resource named [titleIdName], else [title]. */
    val title: String? = null,
    val titleIdName: String? = null,
    /** A premium template: its grid cell shows the pro badge and only a paid user opens it. */
    val requiredPro: Boolean? = null,
) : Parcelable

/** The canvas size in pixels; the editor's preview keeps "width:height". */
@Parcelize
data class AspectRatio(val width: Int, val height: Int) : Parcelable

/** The template's background layer: an image, or a plain [color] when there is none. */
@Parcelize
data class Background(val image: Image? = null, val color: String? = null) : Parcelable

/** One layer of a template: an image wins over text (LayerEditorActivity.createLayerFromConcept). */
@Parcelize
data class Concept(
    val id: String? = null,
    val image: Image? = null,
    val text: Text? = null,
    val position: Position = Position(),
    val isLocked: Boolean? = null,
    val effect: Effect? = null,
) : Parcelable

/** An image file: [originPath] is the local file, [url] where it is fetched from. */
@Parcelize
data class Image(val originPath: String? = null, val url: String? = null) : Parcelable

/** A text layer's content and style; [width] is measured against the template's aspect width. */
@Parcelize
data class Text(
    val text: String,
    val width: Float = 0f,
    val textSize: Float = 48f,
    val color: String = "#000000",
    val font: Font? = null,
) : Parcelable

@Parcelize
data class Font(val name: String? = null, val url: String? = null) : Parcelable

/** Where a concept sits: rotation in degrees, scale, and its centre as fractions of the canvas. */
@Parcelize
data class Position(
    val rotation360: Float = 0f,
    val sclX: Float = 1f,
    val sclY: Float = 1f,
    val center: Center = Center(0.5f, 0.5f),
) : Parcelable

@Parcelize
data class Center(val x: Float, val y: Float) : Parcelable

/** A concept's look: shadow and outline as the template sets them, plus adjust values. */
@Parcelize
data class Effect(
    val shadow: ixvelio.app.remove.melvovan.screen.editor.main.model.LayerShadow? = null,
    val outline: ixvelio.app.remove.melvovan.screen.editor.main.model.LayerOutline? = null,
    val adjusts: List<ixvelio.app.remove.melvovan.screen.editor.main.model.LayerAdjust> = emptyList(),
) : Parcelable
