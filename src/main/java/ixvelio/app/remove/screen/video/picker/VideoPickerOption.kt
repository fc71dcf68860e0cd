package ixvelio.app.remove.screen.video.picker

/** The choices of the video picker's update-permission sheet (PickerCallback kind 2). */
enum class VideoPickerOption {
    /** Ask again, so the user can select more videos. */
    UPDATE_PERMISSION,

    /** Open this app's system settings page. */
    GO_TO_SETTINGS,
}
