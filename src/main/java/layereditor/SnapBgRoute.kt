package layereditor

import android.content.Context
import android.content.Intent
import ixvelio.app.remove.melvovan.data.MelvoVanHomeTemplateCategory
import ixvelio.app.remove.melvovan.data.template.AspectRatio
import ixvelio.app.remove.melvovan.data.template.Background
import ixvelio.app.remove.melvovan.data.template.Center
import ixvelio.app.remove.melvovan.data.template.Concept
import ixvelio.app.remove.melvovan.data.template.Position
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.data.template.Text
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity

/** The white template home's "snap_bg" card opens: a square white canvas with a title text. */
fun whiteTemplate(): Template = Template(
    id = "template_white_custom",
    subtype = "template_white_custom",
    aspectRatio = AspectRatio(1080, 1080),
    background = Background(color = "#FFFFFF"),
    concepts = listOf(
        Concept(id = "title", text = Text("Snap BG", width = 600f, textSize = 120f), position = Position(center = Center(0.5f, 0.2f)))
    ),
)

/** Opens the layer editor on [template]. */
fun openLayerEditor(context: Context, template: Template = whiteTemplate()) {
    context.startActivity(Intent(context, LayerEditorActivity::class.java).putExtra(EXTRA_TEMPLATE, template))
}

/** The snap-bg home's template category: the white section, whose templates the backend lists (getCategoryDetail). */
fun snapBgCategory(): MelvoVanHomeTemplateCategory =
    MelvoVanHomeTemplateCategory(id = "template_white", section = "template_white", titleName = "Snap BG")

/** Home's "snap_bg" card: the template category screen on [category]; a template tapped there opens the layer editor. */
fun openTemplateCategory(context: Context, category: MelvoVanHomeTemplateCategory = snapBgCategory()) {
    context.startActivity(ixvelio.app.remove.melvovan.screen.home.category.TemplateCategoryActivity.intent(context, category))
}
