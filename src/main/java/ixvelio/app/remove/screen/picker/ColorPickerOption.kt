package ixvelio.app.remove.screen.picker

/**
 * The choice sent back from the update-permission sheet (ImagePickerLambda): APPLY asks for the
 * media permission again, CANCEL opens the app's system settings page.
 */
enum class ColorPickerOption { APPLY, CANCEL }
