package ixvelio.app.remove.melvovan.data.template

/**
 * A snap-bg (MelvoVan) template. Only what the tree reads so far: [id] and [subtype]
 * ("template_white_custom" marks the custom white template); the layers (background, concepts,
 * aspect ratio, see app/parcel/ElementParcelCreator) are not restored here.
 */
data class Template(
    val id: String? = null,
    val subtype: String? = null,
)
