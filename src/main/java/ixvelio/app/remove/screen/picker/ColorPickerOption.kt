package ixvelio.app.remove.screen.picker

/**
 * The choice sent back from the update-permission sheet (UpdatePermissionBottomSheet's
 * "selected_option", by ordinal): CANCEL (0, the sheet itself) opens the app's system settings
 * page, APPLY (1, select more photos) asks for the media permission again (ImagePickerLambda).
 */
enum class ColorPickerOption { CANCEL, APPLY }
