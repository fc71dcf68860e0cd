package app.ui.plans

import ixvelio.app.remove.R

/**
 * One of the app's tools as the tool tiles show it (home, deal popups, the saved-image popup's
 * "try another tool" grid). [id] is the tool's key, the one BaseToolActivity.openService and
 * applyTool switch on; [enabled] hides a tool the app turns off.
 */
data class PlanHeaderModel(
    @JvmField val id: String,
    @JvmField val title: String,
    @JvmField val shortTitle: String,
    @JvmField val iconRes: Int,
    @JvmField val enabled: Boolean = true,
) {
    /** The tool's key; the same value as [id]. */
    val key: String get() = id

    companion object {
        /** The featured tool, drawn in the highlight colour. */
        @JvmField
        val SELECTED = PlanHeaderModel("remove_object", "Remove Object", "Remove", R.drawable.ic_editor_tool_stickers)

        /** Every tool of the app, in the order the tiles list them. */
        @JvmField
        val ALL: List<PlanHeaderModel> = listOf(
            SELECTED,
            PlanHeaderModel("enhance_image", "Enhance Image", "Enhance", R.drawable.ic_editor_tool_adjust),
            PlanHeaderModel("remove_background", "Remove Background", "Background", R.drawable.ic_editor_tool_crop),
            PlanHeaderModel("restyle", "Restyle", "Restyle", R.drawable.ic_editor_tool_filter),
            PlanHeaderModel("anime", "Anime", "Anime", R.drawable.ic_editor_tool_filter),
            PlanHeaderModel("sky_wizard", "Sky Wizard", "Sky", R.drawable.ic_editor_tool_adjust),
            PlanHeaderModel("restoration", "Restoration", "Restore", R.drawable.ic_editor_tool_adjust),
            PlanHeaderModel("editor", "Photo Editor", "Editor", R.drawable.ic_editor_tool_text),
            PlanHeaderModel("passport_maker", "Passport Maker", "Passport", R.drawable.ic_editor_tool_crop),
        )
    }
}
