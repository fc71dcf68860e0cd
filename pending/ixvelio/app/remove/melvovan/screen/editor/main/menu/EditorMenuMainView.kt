package ixvelio.app.remove.melvovan.screen.editor.main.menu

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.customview.LayerActionItemView
import ui.setDebouncedClickListener
import viewutil.ViewFinder

class EditorMenuMainView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    var layerCallback: (() -> Unit)? = null
    var resizeCallback: (() -> Unit)? = null
    var addTextCallback: (() -> Unit)? = null
    var insertCallback: (() -> Unit)? = null
    var replaceBackgroundCallback: (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.editor_menu_main, this)

        // Bind the inflated child views, failing on the first missing id
        run {
            // missingId is set before each lookup, so the exception names the first view that is
            // absent.
            var missingId = R.id.btn_add_text
            val addTextButton = ViewFinder.findChildView(R.id.btn_add_text, this) as LayerActionItemView?
            if (addTextButton != null) {
                missingId = R.id.btn_insert
                val insertButton = ViewFinder.findChildView(R.id.btn_insert, this) as LayerActionItemView?
                if (insertButton != null) {
                    missingId = R.id.btn_layer
                    val layerButton = ViewFinder.findChildView(R.id.btn_layer, this) as LayerActionItemView?
                    if (layerButton != null) {
                        missingId = R.id.btn_resize
                        val resizeButton = ViewFinder.findChildView(R.id.btn_resize, this) as LayerActionItemView?
                        if (resizeButton != null) {
                            missingId = R.id.layout_action
                            val layoutActionView = ViewFinder.findChildView(R.id.layout_action, this) as LinearLayout?
                            if (layoutActionView != null) {
                                missingId = R.id.layout_replace_background
                                val replaceBackgroundView =
                                    ViewFinder.findChildView(R.id.layout_replace_background, this) as LinearLayout?
                                if (replaceBackgroundView != null) {
                                    // Each click reads its callback when the click happens, so
                                    // callbacks can be set after construction. While a callback is
                                    // null, clicks on that control do nothing.
                                    insertButton.setDebouncedClickListener { insertCallback?.invoke() }
                                    resizeButton.setDebouncedClickListener { resizeCallback?.invoke() }
                                    addTextButton.setDebouncedClickListener { addTextCallback?.invoke() }
                                    layerButton.setDebouncedClickListener { layerCallback?.invoke() }
                                    // The whole replace-background container is the click target,
                                    // not a single button.
                                    replaceBackgroundView.setDebouncedClickListener { replaceBackgroundCallback?.invoke() }
                                    return@run
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when some lookup returned null.
            val resourceName = resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }
}
