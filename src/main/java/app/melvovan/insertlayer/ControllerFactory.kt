/*
 * Builds the two Epoxy controllers for the insert-layer background picker, exposed as
 * zero-argument functions so they can be handed straight to `lazy`. Type 0 builds a category
 * controller filled from a JSON list in Firebase Remote Config, falling back to a built-in list.
 * Any other type yields an empty collection controller. Because the constructor is private, only
 * the two companion instances exist. Every `invoke` still creates a fresh controller, so each
 * caller that caches the result owns its own.
 */
package app.melvovan.insertlayer

import com.google.gson.reflect.TypeToken
import app.image.ops.RemoteConfigs
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic.setItems
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicCategory
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.collection.CollectionCategoryEpoxyController
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.collection.CollectionEpoxyController

class ControllerFactory private constructor(private val type: Int) : () -> Any {
    override fun invoke(): Any {
        return when (type) {
            0 -> {
                val controller = CollectionCategoryEpoxyController()
                // Gson loses generic element types at runtime, so the `TypeToken` keeps
                // `List<ImageGraphicCategory>` for parsing.
                val listType = object : TypeToken<List<ImageGraphicCategory>>() {}.type
                // The fallback applies in three ways: a null parse result falls to `defaultCats`;
                // an empty list throws through `error` and is caught; malformed JSON throws and is
                // caught. Only a non-empty parsed list is used as is.
                val data: List<ImageGraphicCategory> = try {
                    RemoteConfigs.gson.fromJson<List<ImageGraphicCategory>>(
                        com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getString("KEY_SNAP_BG_EDITOR_COLLECTION_CATEGORY"),
                        listType
                    )
                        ?.ifEmpty { error("Empty Template") }
                        ?: defaultCats
                } catch (e: Exception) {
                    defaultCats
                }
                // Items are set before the controller is returned, so callers receive it already
                // populated.
                controller.setItems(data)
                controller
            }
            else -> CollectionEpoxyController()
        } // end when
    }
    companion object {
        /**
         * These built-in categories are used whenever the remote list is missing, empty or
         * unparseable. Thumbnails are relative paths, and width and height give each thumbnail's
         * pixel size.
         */
        private val defaultCats = listOf(
            ImageGraphicCategory(id = "black-white", thumbnail = "backgrounds/black-white/nordwood-themes-nDd3dIkkOLo-unsplash.jpg", name = "Black & white", width = 5023, height = 3349),
            ImageGraphicCategory(id = "colorful", thumbnail = "backgrounds/colorful/pexels-steve-johnson-1704120.jpg", name = "Colorful", width = 1724, height = 1417),
            ImageGraphicCategory(id = "gradient", thumbnail = "backgrounds/gradient/RB%20Gradient%20Background%20004.jpg", name = "Gradient", width = 3840, height = 2160),
            ImageGraphicCategory(id = "landscape", thumbnail = "backgrounds/landscape/simon-berger-MxGPHq_UHaA-unsplash.jpg", name = "Landscape", width = 5669, height = 3189),
            ImageGraphicCategory(id = "light", thumbnail = "backgrounds/light/pexels-spemone-251603.jpg", name = "Light", width = 5184, height = 3456),
            ImageGraphicCategory(id = "nature", thumbnail = "backgrounds/nature/feey-7d7OR-RvufU-unsplash-min.jpg", name = "Nature", width = 3200, height = 4000),
            ImageGraphicCategory(id = "pastel", thumbnail = "backgrounds/pastel/mae-mu-_C5zsV_p-YI-unsplash.jpg", name = "Pastel", width = 3648, height = 4560),
            ImageGraphicCategory(id = "podium-3d", thumbnail = "backgrounds/podium-3d/alper-guzeler--G0xN0EOCHA-unsplash.jpg", name = "Podium 3D", width = 3000, height = 2250),
            ImageGraphicCategory(id = "seasons", thumbnail = "backgrounds/seasons/elena-kloppenburg-gKkiUhz8UvY-unsplash.jpg", name = "Seasons", width = 2126, height = 1417),
            ImageGraphicCategory(id = "shadow", thumbnail = "backgrounds/shadow/augustine-wong-zB1JO_sWlOE-unsplash.jpg", name = "Shadow", width = 2126, height = 1417),
            ImageGraphicCategory(id = "sky", thumbnail = "backgrounds/sky/dear-zndRuT8ztME-unsplash.jpg", name = "Sky", width = 2126, height = 1417),
            ImageGraphicCategory(id = "street-wall", thumbnail = "backgrounds/street-wall/james-orr-4e3MNCrkxxg-unsplash.jpg", name = "Street & Wall", width = 2268, height = 1512),
            ImageGraphicCategory(id = "studio", thumbnail = "backgrounds/studio/samantha-gades-BlIhVfXbi9s-unsplash.jpg", name = "Studio", width = 6016, height = 4016),
            ImageGraphicCategory(id = "texture-pattern", thumbnail = "backgrounds/texture-pattern/pawel-czerwinski-8uZPynIu-rQ-unsplash.jpg", name = "Texture & pattern", width = 4000, height = 6000),
            ImageGraphicCategory(id = "wood", thumbnail = "backgrounds/wood/andrey-haimin-q2Fyzn-KJOQ-unsplash.jpg", name = "Wood", width = 2126, height = 1417),
            ImageGraphicCategory(id = "workspace", thumbnail = "backgrounds/workspace/pexels-lukas-317377-min.jpg", name = "Workspace", width = 2268, height = 1501)
        )

        /**
         * Instance 0 builds the remote-config category controller and instance 1 the plain
         * collection controller; callers cast the `Any` result back to those types.
         */
        val CATEGORY_FACTORY = ControllerFactory(0)
        val COLLECTION_FACTORY = ControllerFactory(1)
    }
}
