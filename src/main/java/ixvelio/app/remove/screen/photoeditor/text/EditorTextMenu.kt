package ixvelio.app.remove.screen.photoeditor.text

import android.content.Context
import android.graphics.Color
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.layer.editor.TextStyleBuilder
import textmenu.TextMenu
import textmenu.TextTab
import textmenu.TextTabItem

/**
 * The text menu the editor's text tool gets: the recent styles, then 11 colour styles, then 11 sizes
 * from 16 to 36 in steps of 2. The editor's tool switch sets it (case 28 of
 * app/remove/actions/ActionLambda.kt, which stays pending); the same styles, under the tree's names.
 */
fun editorTextMenu(context: Context) = TextMenu(
    listOf(
        TextTab,
        TextTabItem(context.getString(R.string.editor_tool_text_tab_title_colorful), listOf(
            "white" to Color.WHITE, "black" to Color.BLACK, "cyan" to Color.CYAN, "blue" to Color.BLUE,
            "ltgray" to Color.LTGRAY, "gray" to Color.GRAY, "dkgray" to Color.DKGRAY, "green" to Color.GREEN,
            "magenta" to Color.MAGENTA, "red" to Color.RED, "yello" to Color.YELLOW,
        ).map { (name, color) -> TextStyleBuilder("text_color_$name", color = color) }),
        TextTabItem(context.getString(R.string.editor_tool_text_tab_title_size),
            (16..36 step 2).map { TextStyleBuilder("text_size_$it", textSize = it.toFloat()) }),
    )
)
