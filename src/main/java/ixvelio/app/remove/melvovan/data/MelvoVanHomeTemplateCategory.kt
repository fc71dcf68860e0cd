package ixvelio.app.remove.melvovan.data

/**
 * A template category of the snap-bg home (MelvoVan). Only what the tree reads so far: [id] (its
 * detail request) and [section] ("template_white" marks the white-background category); the
 * first commit's parcel form (uc/ParcelCreator: four strings, the templates, a string, a float)
 * is not restored here.
 */
data class MelvoVanHomeTemplateCategory(
    val id: String? = null,
    val section: String? = null,
)
