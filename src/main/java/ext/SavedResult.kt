package ext

import app.fragment.BaseToolActivity
import ixvelio.app.remove.data.SaveImageResult

/**
 * Shows the "image saved" popup for [result] with every default the popup takes (no session or
 * image id, the screen's own action, close and share handlers).
 */
fun BaseToolActivity.showSavedResult(result: SaveImageResult?) {
    // 62 sets bits 2 to 32: every optional argument takes its default.
    BaseToolActivity.`showSavedImagePopup$default`(this, result, null, null, null, null, 62)
}
