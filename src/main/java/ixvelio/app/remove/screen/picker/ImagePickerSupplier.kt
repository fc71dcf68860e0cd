/*
 * Supplies one of three results, chosen by a tag fixed at construction. They are the feature name
 * asked for by the launching intent, a new ImagePermissionHelper for the activity, or the outcome
 * of launching the premium screen through the gallery launcher.
 */
package ixvelio.app.remove.screen.picker

import app.norvitra.SnapNavigator

// region Supplier
internal class ImagePickerSupplier(
    private val activity: ImagePickerActivity,
    private val tag: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (tag) {
            // Checks the data URI's FEATURE query first, then lowercase feature, then the FEATURE
            // extra. A URI with only feature=x gives x; none of the three gives remove_object.
            0 -> {
                val feature = activity.intent.getData()?.getQueryParameter("FEATURE")
                    ?: activity.intent.getData()?.getQueryParameter("feature")
                    ?: activity.intent.getStringExtra("FEATURE")
                feature ?: "remove_object"
            }

            1 -> {
                ImagePermissionHelper(activity)
            }

            else -> {
                // launch returns Unit, so this tag yields no usable value.
                activity.galleryLauncher.launch(SnapNavigator.premiumIntent(activity, "select_anime_quality"))
            }
        }
    }
}
// endregion
