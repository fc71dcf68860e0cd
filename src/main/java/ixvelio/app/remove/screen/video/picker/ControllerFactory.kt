/*
 * Builds one of the activity's lazily created helpers, chosen by kind: 0 gives an album list
 * controller wired to the activity, 1 gives the paged video grid controller, and any other value
 * gives the permission helper.
 */
package ixvelio.app.remove.screen.video.picker

class ControllerFactory(
    private val activity: VideoPickerActivity,
    private val kind: Int,
) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val controller = AlbumPickerController()
                controller.listener = activity
                controller
            }
            1 -> {
                val service = activity.intent.getStringExtra("service") ?: ""
                val applicationContext = activity.applicationContext
                VideoPickerController(service, applicationContext, activity)
            }
            else -> VideoPermissionHelper(activity)
        }
    }
}
