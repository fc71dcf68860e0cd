package app.util

/** [dp] in whole pixels at the display's density (the layer editor's menus and dialogs). */
fun DimenUtils.dpToPx(dp: Float): Int = graphics.dpToPx(dp).toInt()
