package templatecategory

import android.net.Uri
import ixvelio.app.remove.melvovan.data.MelvoVanHomeTemplateCategory
import ixvelio.app.remove.melvovan.data.template.Concept
import ixvelio.app.remove.melvovan.data.template.Image
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData

/**
 * The categories with a cut-out put in: where a screen got a cut-out ([RemovedImageData]), each
 * template's first replaceable image layer shows the cut-out instead, so the grid and the editor
 * start from the user's subject.
 */
fun withCutout(categories: List<MelvoVanHomeTemplateCategory>, image: RemovedImageData): List<MelvoVanHomeTemplateCategory> {
    val path = if (image.rmbgUri.scheme == "file" || image.rmbgUri.scheme == null) image.rmbgUri.path else image.rmbgUri.toString()
    return categories.map { category ->
        category.copy(items = category.items?.map { template ->
            val index = template.concepts.indexOfLast { it.image != null }
            if (index < 0) template else template.copy(
                concepts = template.concepts.mapIndexed { i, c: Concept ->
                    if (i == index) c.copy(image = Image(originPath = path, url = Uri.parse(image.rmbgUri.toString()).toString())) else c
                },
                optimizeThumbnailUrl = null,
            )
        })
    }
}
