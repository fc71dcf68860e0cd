package ixvelio.app.remove.screen.photoeditor.navigation

import ixvelio.app.remove.R

/**
 * The photo editor's tools, in bottom-navigation order. Code branches on the ordinal (TEXT is 4,
 * STICKERS 3), so the order stays. The id is the navigation model's id; title and icon fill its row.
 */
enum class EditorTool(@JvmField val id: String, @JvmField val title: Int, @JvmField val iconRes: Int) {
    FILTER("filter", R.string.editor_tool_filter, R.drawable.ic_editor_tool_filter),
    CROP("crop", R.string.editor_tool_crop, R.drawable.ic_editor_tool_crop),
    ADJUST("adjust", R.string.editor_tool_adjust, R.drawable.ic_editor_tool_adjust),
    STICKERS("stickers", R.string.editor_tool_stickers, R.drawable.ic_editor_tool_stickers),
    TEXT("text", R.string.editor_tool_text, R.drawable.ic_editor_tool_text),
}
