/*
 * Builds the controllers for the graphic pickers. The private constructor leaves only the two
 * companion instances, and invoke chooses what to build by comparing itself with CATEGORY_FACTORY.
 * Each call returns a new controller.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.reflect.TypeToken
import app.image.ops.RemoteConfigs
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicCategory

class GraphicControllerFactory private constructor() : () -> BaseListEpoxyController<*> {
    override fun invoke(): BaseListEpoxyController<*> {
        return when (this) {
            CATEGORY_FACTORY -> GraphicCategoryEpoxyController().apply {
                val type = object : TypeToken<List<ImageGraphicCategory>>() {}.type
                // The category list is read as JSON from Firebase Remote Config each time a
                // category controller is built.
                items = try {
                    val categories: List<ImageGraphicCategory> = RemoteConfigs.gson.fromJson(
                        FirebaseRemoteConfig.getInstance().getString("KEY_SNAP_BG_EDITOR_INSERT_LAYER_CATEGORY"),
                        type
                    )
                    // An empty list is treated like a parse failure, so it also falls back to the
                    // built-in list.
                    if (categories.isEmpty()) error("Empty Template")
                    categories
                } catch (e: Exception) {
                    // Any exception while reading or parsing falls back to these seven bundled
                    // categories.
                    listOf(
                        ImageGraphicCategory("sharps", "graphics/sharps/sharp_geometric_08.png", "Sharps", 768, 768),
                        ImageGraphicCategory("tags", "graphics/tags/new_tag_01.png", "Tags", 768, 768),
                        ImageGraphicCategory("stickers", "graphics/stickers/sticker_retro_15.png", "Stickers", 768, 768),
                        ImageGraphicCategory("3d_objects", "graphics/3d_objects/3D_object_14.png", "3D objects", 768, 768),
                        ImageGraphicCategory("accessories", "graphics/accessories/accessories_09.png", "Accessories", 768, 752),
                        ImageGraphicCategory("emojis", "graphics/emojis/emoji_10.png", "Emojis", 768, 768),
                        ImageGraphicCategory("arrows", "graphics/arrows/arrow_16.png", "Arrows", 768, 768),
                    )
                }
            }
            else -> GraphicEpoxyController()
        }
    }

    companion object {
        @JvmField
        val CATEGORY_FACTORY = GraphicControllerFactory()

        @JvmField
        val SHAPE_FACTORY = GraphicControllerFactory()
    }
}
