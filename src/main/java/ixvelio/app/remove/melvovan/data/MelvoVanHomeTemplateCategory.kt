package ixvelio.app.remove.melvovan.data

import android.os.Parcelable
import ixvelio.app.remove.melvovan.data.template.Template
import kotlinx.parcelize.Parcelize

/**
 * A template category of the snap-bg home (MelvoVan): [id] (its detail request, getCategoryDetail),
 * [section] ("template_white" marks the white-background category), its title [titleName] and its
 * templates [items]. The template category screen gets one as "KEY_CATEGORY" and hands the
 * reloaded one back as "data". The parcel form of uc/ParcelCreator (four strings, the
 * templates, a string, a float) is not restored here.
 */
@Parcelize
data class MelvoVanHomeTemplateCategory(
    val id: String? = null,
    val section: String? = null,
    val titleName: String? = null,
    val items: List<Template>? = null,
) : Parcelable

/** The backend's answer to getCategoryDetail: the category asked for, as a one-item list. */
data class MelvoVanHomeCategoryResponse(val data: List<MelvoVanHomeTemplateCategory>? = null)
