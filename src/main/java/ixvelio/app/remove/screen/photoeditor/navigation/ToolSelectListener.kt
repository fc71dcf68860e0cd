package ixvelio.app.remove.screen.photoeditor.navigation

/** Told which tool the user picked in the editor's bottom navigation. */
interface ToolSelectListener {
    fun onToolSelected(tool: EditorTool) {}
}
