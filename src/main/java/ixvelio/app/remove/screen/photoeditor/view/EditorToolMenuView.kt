/*
 * Holds the editor's five tool menus in one frame and shows only the one that matches the chosen
 * tool. The layout is inflated into this view, and the binding is built by hand from its children.
 * Each menu accessor reads through binding, and setTool records the tool and switches visibility.
 */
package ixvelio.app.remove.screen.photoeditor.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.viewbinding.EditorToolMenuBinding
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.photoeditor.adjustment.AdjustMenuView
import ixvelio.app.remove.screen.photoeditor.crop.CropMenuView
import ixvelio.app.remove.screen.photoeditor.filter.FilterMenuView
import ixvelio.app.remove.screen.photoeditor.navigation.EditorTool
import ixvelio.app.remove.screen.photoeditor.stickers.StickerMenuView
import ixvelio.app.remove.screen.photoeditor.text.TextMenuView
import androidx.viewbinding.ViewBindings

class EditorToolMenuView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs, 0) {

    val binding: EditorToolMenuBinding

    var currentTool: EditorTool? = null

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.view_editor_tool_menu, this)
        // Built right after inflating. Each lookup throws with the missing id's resource name if
        // the layout lacks that menu, so a bad layout fails at construction.
        binding = EditorToolMenuBinding(
            this,
            findRequiredView(R.id.menu_adjust),
            findRequiredView(R.id.menu_crop),
            findRequiredView(R.id.menu_filter),
            findRequiredView(R.id.menu_sticker),
            findRequiredView(R.id.menu_text)
        )
    }

    private fun <T : View> findRequiredView(id: Int): T =
        ViewBindings.findChildViewById<T>(this, id) ?: throw NullPointerException(
            "Missing required view with ID: ${resources.getResourceName(id)}"
        )

    val menuAdjust: AdjustMenuView
        get() = binding.menuAdjust

    val menuCrop: CropMenuView
        get() = binding.menuCrop

    val menuFilter: FilterMenuView
        get() = binding.menuFilter

    val menuSticker: StickerMenuView
        get() = binding.menuSticker

    val menuText: TextMenuView
        get() = binding.menuText

    /**
     * Every menu is set on each call, so an earlier choice never stays visible. A tool that
     * matches none of the five hides them all.
     */
    fun setTool(menu: EditorTool) {
        currentTool = menu
        binding.menuCrop.visibility = if (menu == EditorTool.CROP) View.VISIBLE else View.GONE
        binding.menuFilter.visibility = if (menu == EditorTool.FILTER) View.VISIBLE else View.GONE
        binding.menuAdjust.visibility = if (menu == EditorTool.ADJUST) View.VISIBLE else View.GONE
        binding.menuSticker.visibility =
            if (menu == EditorTool.STICKERS)
                View.VISIBLE else View.GONE
        binding.menuText.visibility = if (menu == EditorTool.TEXT) View.VISIBLE else View.GONE
    }
}
